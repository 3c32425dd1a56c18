/*
 * Constants shared by link handling: the app package name, the server host links must match, and
 * the link scheme.
 */
package com.soltenix.common.config;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class JDConfig {

	/**
	 * 包名
	 */
	public static final String PACKAGE_NAME = "com.soltenix.youyue";

	/**
	 * 服务端host
	 */
	public static final String JD_HOST = "www.app-host.example";

	/**
	 * 用来跳转的scheme，标准形式：zmbb://host/path
	 */
	public static String SCHEME = "zmbb";

}

/*
 * Public string fields of a logged-in user, on top of DtoObject.
 */
package com.soltenix.youyue.data;

import com.soltenix.youyue.base.DtoObject;

/**
 * The log_in task's result: the logged-in user.
 */
public class LogInData extends DtoObject {
	public String id;
	public String mobile;
	public String user_nick;
	public String avatar;
}

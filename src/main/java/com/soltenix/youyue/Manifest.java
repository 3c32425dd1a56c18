/*
 * Exposes the custom JPUSH_MESSAGE permission name as a string constant for Java code.
 */
package com.soltenix.youyue;

/**
 * 将配置文件里的变量作为供java代码里作为变量的简化定义处理
 *
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.soltenix.youyue.permission.JPUSH_MESSAGE";
    }
}

/*
 * Shared ACache used by ApiHtppConn; must be assigned before caching requests run.
 */
package com.soltenix.common.utils;

public class CacheUtil {
	public static ACache mCache;

}

/*
 * Holds the trade SDK's account id in a static field and writes it to the shared cache; when bcId
 * is null, saving removes the entry.
 */
package com.soltenix.common.utils;

/**
 * The id of the trade SDK's signed-in account.
 */
public class NetworkUtils {
	public static String bcId;

	/**
	 * Keeps bcId in the cache under "bc_id".
	 */
	public static void saveBcId() {
		CacheUtil.mCache.put("bc_id", bcId);
	}
}

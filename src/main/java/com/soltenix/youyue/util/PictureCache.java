/*
 * Process-wide LRU cache of bitmaps by key, measured in bytes: the limit is maxMemory/8 and each
 * entry counts getByteCount, so eviction begins once the decoded pixels pass that budget.
 */
package com.soltenix.youyue.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps, an eighth of the heap at most.
 */
public class PictureCache {
	private static PictureCache mInstance;
	private final LruCache<String, Bitmap> mCache;

	private PictureCache() {
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized PictureCache getInstance() {
		if (mInstance == null) {
			mInstance = new PictureCache();
		}
		return mInstance;
	}

	public Bitmap get(String key) {
		return mCache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		// LruCache rejects null values, so null bitmaps are skipped.
		if (bitmap != null) {
			mCache.put(key, bitmap);
		}
	}
}

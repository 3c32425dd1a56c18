/*
 * Keeps string values under the app's cache directory, one file per key, each named by the MD5 hex
 * of the key's UTF-8 bytes. get builds a new instance on every call, and all instances for one
 * context share the same directory, so each sees the others' writes. Reads go through
 * HttpEngine.readAll, which also closes the file.
 */
package com.soltenix.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import com.soltenix.common.http.HttpEngine;

/**
 * Key-value text cache kept on disk, one file a key, so that values outlive the process.
 */
public class ACache {
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		// mkdirs does nothing when the directory already exists, so building many instances costs
		// only this check.
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	private File fileOf(String key) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			// %032x pads the 128-bit digest to 32 hex digits, so a digest with leading zero bits
			// still gives a fixed-length name; signum 1 keeps the number non-negative.
			return new File(mDir, String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not reached on a
			// working runtime.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Stores the value under the key; a null value removes the key.
	 */
	public void put(String key, String value) {
		if (value == null) {
			remove(key);
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(fileOf(key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// Write failures are only logged, and the caller gets no signal.
			e.printStackTrace();
		}
	}

	/**
	 * The value stored under the key, or null when there is none.
	 */
	public String getAsString(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try {
			return HttpEngine.readAll(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean remove(String key) {
		// delete returns false when no file existed, so removing an absent key just reports false.
		return fileOf(key).delete();
	}
}

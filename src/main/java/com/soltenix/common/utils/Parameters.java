/*
 * A name-to-value map that UrlUtils fills through the package-private put and callers read by
 * name; a second put for the same name replaces the first.
 */
package com.soltenix.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The decoded query parameters of a URL.
 */
public class Parameters {
	private final Map<String, String> mValues = new HashMap<String, String>();

	void put(String name, String value) {
		mValues.put(name, value);
	}

	/**
	 * The decoded value, or null when the URL has no such parameter.
	 */
	public String getParameter(String name) {
		return mValues.get(name);
	}
}

/*
 * Parses the query part of a URL into Parameters, percent-decoding each value as UTF-8, and quotes
 * text as a JavaScript string literal for building script source.
 */
package com.soltenix.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtils {

	/**
	 * The parameters of the URL's query (after '?', up to any '#'); the first of a repeated name
	 * wins.
	 */
	public static Parameters getParamsFromUrl(String url) {
		Parameters params = new Parameters();
		// A null URL or one without '?' gives an empty Parameters, never null.
		if (url == null || url.indexOf('?') < 0) {
			return params;
		}
		// Everything after the first '?'; any later '?' stays inside the query.
		String query = url.substring(url.indexOf('?') + 1);
		if (query.indexOf('#') >= 0) {
			query = query.substring(0, query.indexOf('#'));
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			// Empty names, as from '&&' or '=x', are dropped, and the first value of a repeated
			// name is kept: for a=1&a=2 only 1 is stored.
			if (name.length() == 0 || params.getParameter(name) != null) {
				continue;
			}
			// A bare name such as 'flag' maps to the empty string, so getParameter tells it apart
			// from an absent name, which gives null.
			params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return params;
	}

	private static String decode(String value) {
		try {
			// '+' becomes a space here, as in form encoding.
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// A malformed escape such as '%zz' makes URLDecoder throw; the raw text is kept in
			// that case.
			return value;
		}
	}

	/**
	 * The text as a JavaScript string literal, quotes included; null gives null.
	 */
	public static String generateJsParamStr(String text) {
		if (text == null) {
			// The unquoted JavaScript null literal.
			return "null";
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			switch (c) {
				case '"': b.append("\\\""); break;
				case '\\': b.append("\\\\"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				// Writing '<' as \x3c keeps the sequence '</script>' out of the literal.
				case '<': b.append("\\x3c"); break;
				// U+2028 and U+2029 end a line in JavaScript and would break the literal, so both
				// are escaped.
				case '\u2028': b.append("\\u2028"); break;
				case '\u2029': b.append("\\u2029"); break;
				default: b.append(c);
			}
		}
		return b.append('"').toString();
	}
}

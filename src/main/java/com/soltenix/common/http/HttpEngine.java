/*
 * Fetches a URL with a plain GET and reads any stream to its end as UTF-8 text. readAll is static
 * and also serves ACache for its files and HttpConnect for POST answers.
 */
package com.soltenix.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpEngine {

	/**
	 * The body of a GET; throws when the request fails or the answer is not 200.
	 */
	public String httpGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten seconds to connect and ten for each read; a timeout shows up as an IOException
			// from getResponseCode or from the read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http " + code + " for " + url);
			}
			return readAll(conn.getInputStream());
		} finally {
			// Runs on the success path and on the throwing path alike, so the connection is always
			// released.
			conn.disconnect();
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop; buf is never empty, so a read
			// of 0 bytes does not occur.
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			// Decoding waits until all bytes are in, so a multi-byte UTF-8 character split across
			// two reads still comes out whole.
			return body.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

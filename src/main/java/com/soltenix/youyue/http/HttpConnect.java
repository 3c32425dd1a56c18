/*
 * Builds a URL-encoded form from a map and posts it synchronously with ten-second timeouts. The
 * callback gets exactly one outcome: the UTF-8 body on a 200, otherwise the status code or the
 * exception text. The call blocks until the answer arrives, and Android forbids network access on
 * the main thread.
 */
package com.soltenix.youyue.http;

import com.soltenix.common.http.HttpEngine;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form and hands the answer to the callback on the calling thread.
 */
public class HttpConnect {

    public interface HttpCallBack {
        void onSuccess(String result);

        void onFailure(String error);
    }

    public static void PostConnect(String url, Map<String, String> params, HttpCallBack callBack) {
        StringBuilder form = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // String.valueOf turns a null value into the text "null" instead of throwing;
                // URLEncoder writes a space as '+', so {a="1 2"} becomes a=1+2.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the answer.
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 answer is reported without reading its body.
                callBack.onFailure("http " + code);
                return;
            }
            callBack.onSuccess(HttpEngine.readAll(conn.getInputStream()));
        } catch (Exception e) {
            // Any failure, including a malformed URL or a timeout, reaches onFailure as the
            // exception's toString.
            callBack.onFailure(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

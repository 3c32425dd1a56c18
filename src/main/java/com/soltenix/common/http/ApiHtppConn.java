/*
 * Runs HTTP GETs on a shared cached thread pool and hands results to callbacks on the main thread.
 * Each connUrl builds the URL from a base host plus a relative path. A non-empty body is cached in
 * CacheUtil.mCache under that URL. When a request fails and isCache is set, a cached body for the
 * same URL is delivered as if fresh. Model handlers get the body parsed by Gson into their
 * declared type argument.
 */
package com.soltenix.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltenix.common.utils.CacheUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiHtppConn {
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Can be overridden through the youyue.api.host system property; paths are appended with no
	 * separator added.
	 */
	private static final String HOST = System.getProperty("youyue.api.host", "http://api.app-host.example/api/");

	private static HttpEngine mHttpEngine;
	private static ExecutorService executor = Executors.newCachedThreadPool();

	private static void init() {
		if (mHttpEngine == null)
			mHttpEngine = new HttpEngine();

		if (executor == null)
			executor = Executors.newCachedThreadPool();
	}

	public static void connUrl(String urlNoHost) {
		init();
		final String url = HOST + urlNoHost;
		// The body is discarded and errors are only printed.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					mHttpEngine.httpGet(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void connUrl(String urlNoHost, final boolean isCache,
			final HttpStringHandler handler) {
		init();
		final String url = HOST + urlNoHost;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String json = null;
				try {
					json = mHttpEngine.httpGet(url);
				} catch (final Exception e) {
					e.printStackTrace();
					// post error
					if (isCache) {
						// The key is the full URL, so a different query string misses the cache
						// and falls through to onFailure.
						json = CacheUtil.mCache.getAsString(url);
						if (!TextUtils.isEmpty(json)) {
							post(handler, json);
							return;
						}
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onFailure(e);
						}
					});
					return;
				}

				// Only non-empty bodies are cached, so an empty answer never replaces an earlier
				// good one.
				if (!TextUtils.isEmpty(json)) {
					// 缓存数据
					CacheUtil.mCache.put(url, json);
				}
				// An empty answer reaches the handler too.
				post(handler, json);
			}
		});
	}

	public static <T> void connUrl(final String host, final String urlNoHost,
			final boolean isCache, final HttpModelHandler<T> model) {
		init();
		final String url = host + urlNoHost;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String json = null;
				try {
					json = mHttpEngine.httpGet(url);
				} catch (final Exception e) {
					e.printStackTrace();
					// post error
					if (isCache) {
						json = CacheUtil.mCache.getAsString(url);
						if (!TextUtils.isEmpty(json)) {
							post(model, json);
							return;
						}
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							model.onFailure(e);
						}
					});
					return;
				}

				if (!TextUtils.isEmpty(json)) {
					// 缓存数据
					CacheUtil.mCache.put(url, json);
				}
				// An empty answer reaches the handler too.
				post(model, json);
			}
		});
	}

	public static <T> void connUrl(String urlNoHost, boolean isCache,
			final HttpModelHandler<T> model) {
		connUrl(HOST, urlNoHost, isCache, model);
	}

	@SuppressWarnings("unchecked")
	private static <T> void post(final HttpModelHandler<T> model,
			final String json) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Type type;
				// The cast needs model to be a subclass that fixes the type, e.g. new
				// HttpModelHandler<User>(){...}; a raw subclass throws here and ends in onFailure.
				try {
					// 取子类声明的泛型参数作为解析目标类型
					type = ((ParameterizedType) model.getClass()
							.getGenericSuperclass()).getActualTypeArguments()[0];
					Gson gson = new Gson();
					T result = gson.fromJson(json, type);
					// Gson returns null for an empty body, so an empty answer ends in
					// onFailure(null).
					if (result == null) {
						model.onFailure(null);
					} else {
						model.onSuccess(result);
					}

				} catch (Exception e) {
					e.printStackTrace();
					model.onFailure(e);
				}
			}
		});
	}

	private static void post(final HttpStringHandler handler,
			final String json) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// An exception from the handler's own onSuccess is routed to its onFailure, so
					// one request can trigger both callbacks.
					handler.onSuccess(json);
				} catch (Exception e) {
					e.printStackTrace();
					handler.onFailure(e);
				}
			}
		});
	}

	public static abstract class HttpModelHandler<Model> {
		protected abstract void onSuccess(Model model);

		protected abstract void onFailure(Exception e);
	}

	public static abstract class HttpStringHandler {
		protected abstract void onSuccess(String json);

		protected abstract void onFailure(Exception e);
	}
}

/*
 * Extends WebView to pass each scroll change to one optional callback, given as the step since the
 * previous position rather than the absolute position.
 */
package com.soltenix.common.widet;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling.
 */
public class ScrollWebView extends WebView {

	public interface OnScrollChangedCallback {
		void onScroll(int dx, int dy);
	}

	private OnScrollChangedCallback mOnScrollChangedCallback;

	public ScrollWebView(Context context) {
		super(context);
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		mOnScrollChangedCallback = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedCallback != null) {
			// Scrolling from top 100 to top 130 reports dy = 30; a negative value means the page
			// moved back up.
			mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
		}
	}
}

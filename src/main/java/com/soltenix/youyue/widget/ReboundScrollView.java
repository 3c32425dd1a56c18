/*
 * Reports on every scroll change whether the view is at the top, at the bottom or in between,
 * measured against its single child. The calls repeat on every change, so the listener gets
 * onContent many times during one scroll.
 */
package com.soltenix.youyue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener whether it is at the top, at the bottom or in between.
 */
public class ReboundScrollView extends ScrollView {

	public interface OnBorderListener {
		void onTop();

		void onBottom();

		void onContent();
	}

	private OnBorderListener mOnBorderListener;

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBorderListener(OnBorderListener listener) {
		mOnBorderListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		if (mOnBorderListener == null || content == null) {
			return;
		}
		// Bottom is when the lower edge of the window reaches the child's height: a 1000 px child
		// in a 400 px view at scrollY 600 gives 600 + 400 >= 1000.
		if (t <= 0) {
			mOnBorderListener.onTop();
		} else if (t + getHeight() >= content.getMeasuredHeight()) {
			mOnBorderListener.onBottom();
		} else {
			mOnBorderListener.onContent();
		}
	}
}

/*
 * A vertical LinearLayout whose header is hidden by a negative top margin equal to its height;
 * dragging changes that margin, and its sign decides the state. onInterceptTouchEvent claims a
 * downward drag only while the content child is at its top, and onTouchEvent then moves the margin
 * by half the finger travel. Letting go at margin zero or more enters the refreshing state, in
 * which every touch is swallowed until onHeaderRefreshComplete clears the flag and hides the
 * header again.
 */
package com.soltenix.youyue.view.ReloadAndRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenix.youyue.R;
import com.soltenix.youyue.util.AndroidUtil;

/**
 * Holds one scrolling view under a hidden header. Pulling the content down while it is at its top
 * shows the header; letting go once all of it shows calls the header refresh listener, and
 * onHeaderRefreshComplete hides it again.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	private View mHeader;
	private TextView mTips;
	private TextView mLastUpdated;
	private View mArrow;
	private View mProgress;
	/**
	 * 60 dp in pixels. The margin is clamped to plus or minus this value, from fully hidden up to
	 * one header height of gap above the shown header.
	 */
	private final int mHeaderHeight;
	/**
	 * The least travel that counts as a drag, so taps and small jitters still reach the content.
	 */
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private boolean mRefreshing;
	/**
	 * Screen Y of the last event handled, so it does not shift when the header moves the children.
	 */
	private float mLastY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderHeight = AndroidUtil.dip2px(context, 60);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Built once the XML children exist and inserted at index 0, so the content becomes child
		// 1.
		mHeader = LayoutInflater.from(getContext()).inflate(R.layout.widget_reloadscrollview_header, this, false);
		mTips = (TextView) mHeader.findViewById(R.id.head_tipsTextView);
		mLastUpdated = (TextView) mHeader.findViewById(R.id.head_lastUpdatedTextView);
		mArrow = mHeader.findViewById(R.id.head_arrowImageView);
		mProgress = mHeader.findViewById(R.id.head_progressBar);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative margin equal to the height puts the header just above the top edge.
		lp.topMargin = -mHeaderHeight;
		addView(mHeader, 0, lp);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	/**
	 * Whether the view may also be pulled up at its bottom. This view has only the header refresh,
	 * so there is no footer to turn on or off.
	 */
	public void setEnableDownRefresh(boolean enable) {
	}

	public void setLastUpdated(String lastUpdated) {
		mLastUpdated.setText(lastUpdated);
		mLastUpdated.setVisibility(View.VISIBLE);
	}

	public void onHeaderRefreshComplete() {
		// Clearing the flag lets onTouchEvent handle drags again; called while no refresh runs, it
		// simply hides the header.
		mRefreshing = false;
		mTips.setText(R.string.pull_to_refresh);
		mArrow.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		setHeaderMargin(-mHeaderHeight);
	}

	private int headerMargin() {
		return ((LayoutParams) mHeader.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		// With h = 90 px, a request of 120 becomes 90 and one of -200 becomes -90.
		lp.topMargin = Math.max(-mHeaderHeight, Math.min(margin, mHeaderHeight));
		mHeader.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded on every down, because the first move measures from here.
			mLastY = e.getRawY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			View content = getChildAt(1);
			float dy = e.getRawY() - mLastY;
			// A downward move past the slop while the content is scrolled to its top is
			// intercepted, so the rest of the gesture comes to onTouchEvent; mLastY is not moved
			// here, so the first handled move also counts the slop. Nothing is intercepted while
			// refreshing.
			return dy > mTouchSlop && content != null && content.getScrollY() <= 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// While refreshing, every touch is consumed so the header stays at margin zero.
		if (mRefreshing) {
			return true;
		}
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float dy = e.getRawY() - mLastY;
				mLastY = e.getRawY();
				// The header follows half the finger travel: starting hidden at -90 px, about 180
				// px of pull brings the margin to 0, fully shown.
				setHeaderMargin((int) (headerMargin() + dy / 2));
				// The tip switches at margin 0, the same line the release check uses.
				mTips.setText(headerMargin() >= 0 ? R.string.release_to_refresh : R.string.pull_to_refresh);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A refresh starts only when the whole header shows and a listener exists;
				// otherwise the header springs back hidden.
				if (headerMargin() >= 0 && mOnHeaderRefreshListener != null) {
					mRefreshing = true;
					// Snaps to exactly 0 even when pulled further, so the shown header rests with
					// no gap above it.
					setHeaderMargin(0);
					mTips.setText(R.string.refreshing);
					mArrow.setVisibility(View.GONE);
					mProgress.setVisibility(View.VISIBLE);
					// Called last, after the header already shows the refreshing state; the
					// listener must later call onHeaderRefreshComplete.
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				} else {
					setHeaderMargin(-mHeaderHeight);
				}
				return true;
		}
		// Returns true for every action, including down, so once this view gets a gesture it keeps
		// getting the rest of it.
		return true;
	}
}

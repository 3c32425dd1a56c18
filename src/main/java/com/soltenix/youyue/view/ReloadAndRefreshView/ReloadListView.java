/*
 * The header's inner content has its height set directly: 0 hides it, and a drag at the top
 * changes it by the finger travel divided by 1.8. A release with the content taller than 60 dp
 * starts a refresh; a release at the last item after an upward pull of more than that distance, or
 * a footer tap, starts load-more when it is enabled. mRefreshing and mPullLoading block repeat
 * starts until stopRefresh or stopLoadMore, and load-more is also blocked while refreshing. Every
 * event except a header-drag move still reaches ListView's own handling.
 */
package com.soltenix.youyue.view.ReloadAndRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltenix.youyue.R;
import com.soltenix.youyue.util.AndroidUtil;

/**
 * A ListView with a pull-down refresh header (list position 0) and a load-more footer. Pulling
 * the header past its height calls onRefresh; pulling up at the end, or tapping the footer, calls
 * onLoadMore.
 */
public class ReloadListView extends ListView {
	/**
	 * Finger travel is divided by this: a 90 px pull grows the header by 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	private RefreshAndLoadListener mListener;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderProgress;
	private View mHeaderArrow;
	private View mFooter;
	private View mFooterContent;
	private TextView mFooterHint;
	private View mFooterProgress;
	private final int mHeaderHeight;
	private boolean mRefreshing;
	private boolean mPullLoading;
	private boolean mPullLoadEnable;
	/**
	 * Makes repeated setAdapter calls add the footer only once.
	 */
	private boolean mFooterAdded;
	/**
	 * -1 means no gesture is under way; it is reset on release, so a move that arrives without a
	 * down starts afresh.
	 */
	private float mLastY = -1;
	/**
	 * Kept for the whole gesture to measure the total upward travel for load-more.
	 */
	private float mDownY;

	public ReloadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.widget_reloadlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderHeight = AndroidUtil.dip2px(context, 60);
		// Added in the constructor, before any adapter, so the header is list position 0.
		addHeaderView(header);
		// Starts collapsed: the header is in the list, but its content is 0 px tall.
		setVisibleHeight(0);

		mFooter = inflater.inflate(R.layout.widget_reloadistview_footer, this, false);
		mFooterContent = mFooter.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooter.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooter.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			// The footer is added before super.setAdapter, so the list wraps the adapter with both
			// the header and the footer.
			addFooterView(mFooter);
		}
		super.setAdapter(adapter);
	}

	public void setRefreshAndLoadListener(RefreshAndLoadListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// With load disabled the footer stays in the list, but its content is hidden and can't be
		// tapped.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderProgress.setVisibility(View.INVISIBLE);
		mHeaderArrow.setVisibility(View.VISIBLE);
		setVisibleHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights clamp to 0, so dragging back up past the start keeps the header closed.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		mRefreshing = true;
		// Snaps to exactly one header height, however far it was pulled.
		setVisibleHeight(mHeaderHeight);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderArrow.setVisibility(View.INVISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignored unless enabled, idle and not refreshing, so a footer tap during a load or a
		// refresh does nothing.
		if (!mPullLoadEnable || mPullLoading || mRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = mDownY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mLastY == -1) {
					mLastY = mDownY = ev.getRawY();
				}
				float dy = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				int visible = mHeaderContent.getLayoutParams().height;
				// The header drag applies while not refreshing with the first item showing, and
				// either the header is already open or the finger moves down; once it is open,
				// moving up shrinks it again.
				if (!mRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
					// A header at 30 px and a 36 px move give 30 + 36 / 1.8 = 50 px.
					setVisibleHeight((int) (visible + dy / OFFSET_RATIO));
					// The hint uses the height from before this move, so it changes one move after
					// passing 60 dp.
					mHeaderHint.setText(visible > mHeaderHeight ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
					// Keeps the list pinned at its top while the header grows.
					setSelection(0);
					// Consumed without super, so the list does not scroll during the drag.
					return true;
				}
				// Only the hint changes here, once the finger has travelled more than one header
				// height up since the down (mDownY - mLastY) at the last item.
				if (mPullLoadEnable && !mPullLoading && getLastVisiblePosition() == getCount() - 1
						&& mDownY - mLastY > mHeaderHeight) {
					mFooterHint.setText(R.string.xlistview_footer_hint_ready);
				}
				break;
			default:
				// Up, cancel and any other action end the gesture.
				mLastY = -1;
				// A refresh starts on release only when the content is strictly taller than one
				// header height.
				if (!mRefreshing && mHeaderContent.getLayoutParams().height > mHeaderHeight) {
					startRefresh();
				} else if (!mRefreshing) {
					// Otherwise the header collapses; during a refresh it stays at its full
					// height.
					setVisibleHeight(0);
					// Load-more starts when the last item shows and the finger ended more than one
					// header height above the point where it went down; startLoadMore applies its
					// own checks.
					if (getLastVisiblePosition() == getCount() - 1 && mDownY - ev.getRawY() > mHeaderHeight) {
						startLoadMore();
					}
				}
				break;
		}
		// super still sees downs, releases and non-drag moves, so taps and normal scrolling keep
		// working.
		return super.onTouchEvent(ev);
	}
}

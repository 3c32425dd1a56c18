/*
 * Drives an endlessly scrolling image carousel and its dot indicator. The constructor builds one
 * image page and one radio-button dot per HomeHot entry, once. The pager then asks for pages at
 * large positions, and every lookup maps a position to a real entry with position % size. The same
 * few views are therefore moved in and out of the container. When registered as the pager's
 * page-change listener, onPageSelected checks the matching dot.
 */
package com.soltenix.youyue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.youyue.R;
import com.soltenix.youyue.model.HomePageModel;
import com.soltenix.youyue.util.AndroidUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播的adapter
 * 
 */
public class LunBoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	/**
	 * Holds one inflated page per entry of mDatas, in the same order, so index i here pairs with
	 * mDatas.get(i) and radioButtonList.get(i).
	 */
	private List<View> mViewList;
	private List<RadioButton> radioButtonList;
	private List<HomePageModel.HomeHot> mDatas;
	/**
	 * 切换指示
	 */
	private RadioGroup mRadioGroup;

	private LayoutInflater mInflater;
	private Context context;

	public LunBoPagerAdapter(Context context, List<HomePageModel.HomeHot> mDatas, RadioGroup radioGroup) {
		super();
		this.mDatas = mDatas;
		this.mRadioGroup = radioGroup;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		init();
	}

	/**
	 * Used only as the loop variable in init; after construction it refers to the last page
	 * inflated.
	 */
	View mItemView;

	private void init() {
		mViewList = new ArrayList<>();

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		radioButtonList = new ArrayList<RadioButton>();
		// Clearing the group first keeps dots from piling up when a new adapter is built on the
		// same RadioGroup.
		mRadioGroup.removeAllViewsInLayout();
		for (int i = 0; i < mDatas.size(); i++) {
			mItemView = mInflater.inflate(R.layout.item_lunbo, null);
			ImageView mItemImg = (ImageView) mItemView.findViewById(R.id.lun_bo_item_img);
			/** 加载轮播图片 */
			ImageLoader.getInstance().displayImage(mDatas.get(i).image, mItemImg, options);
			mViewList.add(mItemView);
			RadioButton mRadioBtn = new RadioButton(context);
			mRadioBtn.setBackgroundResource(R.drawable.viewpager_tab);
			mRadioBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			/** 保存每个指示的位置 */
			radioButtonList.add(mRadioBtn);
			RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(
					AndroidUtil.dip2px(context, 7), AndroidUtil.dip2px(context, 7));
			// These margins are raw pixels (20 left, 5 right), unlike the dip-converted dot size.
			mLayoutParams.setMargins(20, 0, 5, 0);
			mRadioGroup.addView(mRadioBtn, mLayoutParams);
		}
		/*将第一个点设置为选中状态*/
		if (radioButtonList.size() > 0) {
			radioButtonList.get(0).setChecked(true);

		}

	}

	@Override
	public int getCount() {
		// Reports an effectively endless page count so the carousel can scroll forward
		// indefinitely. Real data is found with position % size. For example, with 3 images,
		// position 7 shows image 1. With no images there are no pages.
		return mViewList.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		if (mViewList.size() <= 0) {
			return null;
		} else {
			// A real view may already sit in the container from another position with the same
			// remainder, such as positions 2 and 5 with 3 images. It is detached first because
			// adding a view that still has a parent throws.
			ViewGroup vp = (ViewGroup) mViewList.get(position % mViewList.size()).getParent();
			if (vp != null) {
				vp.removeView(mViewList.get(position % mViewList.size()));
			}
			container.addView(mViewList.get(position % mViewList.size()));
			View view = mViewList.get(position % mViewList.size());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// position is the pager position, so the entry index is reduced the same way:
					// with 3 images, position 5 opens mDatas.get(2).
					JDSchemeUtils.openScheme(context, mDatas.get(position %mViewList.size()).url);
				}
			});
			return mViewList.get(position % mViewList.size());
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With one or two images the page left behind may share its View with the current page.
		if (((ViewPager) container).getCurrentItem() % mViewList.size() != position % mViewList.size()) {
			container.removeView(mViewList.get(position % mViewList.size()));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Checking a dot inside the RadioGroup unchecks the previous one, so the highlight moves
		// to the dot for this page.
		radioButtonList.get(position % radioButtonList.size()).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

/*
 * Builds a four-tab screen: a ScrollIndicatorView tab strip linked to a ViewPager through
 * IndicatorViewPager. Each tab is a DeduceFragment told its index through the "position" argument,
 * and FilmGroundAdapter pairs the fragment list with the title resources in namesStrId by index.
 */
package com.soltenix.youyue.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.soltenix.youyue.R;
import com.soltenix.youyue.adapter.FilmGroundAdapter;
import com.soltenix.youyue.base.BaseFragment;
import com.soltenix.youyue.fragment.DeduceFragment;
import com.soltenix.youyue.util.BackView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class FilmGroundActivity extends FragmentActivity{

	private ScrollIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Tab titles in display order; index i titles the fragment given position i, so both lists
	 * must keep the same length and order.
	 */
	private int[] namesStrId = new int[] {
		R.string.film,
		R.string.show,
		R.string.sift, 
		R.string.outsea};
	private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_ground);
		initView();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		
		BackView.setBack(this);
		
	    LinearLayout layout = (LinearLayout) findViewById(R.id.filmgroung_layout);
		ViewPager viewPager=(ViewPager) findViewById(R.id.moretab_viewPager);
		indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		// Selection bar drawn in dark_yellow.
		indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.dark_yellow),1));
	    layout.setBackgroundColor(Color.WHITE);
		int selectColorId=R.color.dark_yellow;
		int unSelectColorId=R.color.time_text;
		// Tab titles shift between time_text and dark_yellow as a tab becomes selected.
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(
				FilmGroundActivity.this, selectColorId,unSelectColorId));
		indicatorViewPager=new IndicatorViewPager(indicator, viewPager);
		// 设置数据
		mFragmentList.add(setArgsForFragment(0, new DeduceFragment()));
		mFragmentList.add(setArgsForFragment(1, new DeduceFragment()));
		mFragmentList.add(setArgsForFragment(2, new DeduceFragment()));
		mFragmentList.add(setArgsForFragment(3, new DeduceFragment()));
		indicatorViewPager.setAdapter(new FilmGroundAdapter(this, mFragmentList, namesStrId));
		
		
		
		
	}
	
	/**
	 * Stores data under the key "position" in a new Bundle set as the fragment's arguments and
	 * returns the same fragment, so calls can be nested inside add.
	 */
	private BaseFragment setArgsForFragment(int data, BaseFragment mBaseFragment) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("position", data);
		mBaseFragment.setArguments(mBundle);
		return mBaseFragment;
	}
	
}

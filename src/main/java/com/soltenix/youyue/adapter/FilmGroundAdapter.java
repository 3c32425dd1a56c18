/*
 * Supplies the pages and tab labels for an IndicatorViewPager. Each page is the BaseFragment at
 * that index of the list, and each tab is a tab_top view whose text comes from a string resource
 * id in the names array. The fragment list alone sets the page count.
 */
package com.soltenix.youyue.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenix.youyue.R;
import com.soltenix.youyue.base.BaseFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class FilmGroundAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private int[] namesStrId;
	private LayoutInflater mInflater;
	private List<BaseFragment> mFragmentlist;
	private FragmentActivity activity;

	public FilmGroundAdapter(FragmentActivity act, List<BaseFragment> list, int[] names) {
		super(act.getSupportFragmentManager());
		this.activity = act;
		this.mFragmentlist = list;
		this.namesStrId = names;
		mInflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return mFragmentlist.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tab_top, container, false);
		}
		// The root of tab_top has to be a TextView for this cast to succeed.
		TextView textView = (TextView) convertView;
		// The modulo lets the names array be shorter than the fragment list: with 3 names and 5
		// pages, tab 4 shows names[1].
		final String name = activity.getString(namesStrId[position % namesStrId.length]);
		textView.setText(name);
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		return mFragmentlist.get(position);
	}

}

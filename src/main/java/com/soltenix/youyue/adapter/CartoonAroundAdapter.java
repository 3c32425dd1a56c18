/*
 * Feeds a list view with cartoon entries, one item_fashionfilm row per entry. getView inflates a
 * row only when no recycled view is offered and stores a ViewHolder in the row's tag. The holder
 * then looks up the row's child views and fills them from the entry at that position. Tapping a
 * row hands the entry's url to JDSchemeUtils.openScheme with the adapter's context. The list given
 * to the constructor or to upDate is held by reference, so its size and order drive getCount and
 * getItem directly.
 */
package com.soltenix.youyue.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.youyue.R;
import com.soltenix.youyue.model.CartoonModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CartoonAroundAdapter extends BaseAdapter {

	private Context context;
	private List<CartoonModel.Cartoon> mNodeList = new ArrayList<CartoonModel.Cartoon>();
	private LayoutInflater mInflater;
	/**
	 * Cover images are cached on disk and decoded as RGB_565, which uses two bytes per pixel
	 * instead of four and has no alpha channel.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();


	public CartoonAroundAdapter(Context ctx, List<CartoonModel.Cartoon> list) {
		context = ctx;
		mNodeList = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list reference only and does not call notifyDataSetChanged, so the caller triggers
	 * the redraw.
	 */
	public void upDate(List<CartoonModel.Cartoon> list) {
		mNodeList = list;
	}

	@Override
	public int getCount() {
		return mNodeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_fashionfilm, null);
			mHolder = new ViewHolder();
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The lookups are redone on every call, including for recycled rows, so the holder's
		// fields always point into the view being returned.
		mHolder.attach(convertView);
		mHolder.setViewData(mNodeList.get(position));
		return convertView;
	}

	class ViewHolder {
		private LinearLayout fashion_film_layout;
		private ImageView mImg;
		private TextView like;
		private TextView share;
		private TextView talk;
		private TextView date;
		private TextView title;
		private TextView author;

		private void attach(View view) {
			fashion_film_layout = (LinearLayout) view.findViewById(R.id.fashion_film_layout);
			mImg = (ImageView) view.findViewById(R.id.im_fashionfilm);
			like = (TextView) view.findViewById(R.id.fashionfilm_like);
			share = (TextView) view.findViewById(R.id.fashionfilm_share);
			talk = (TextView) view.findViewById(R.id.fashionfilm_talk);
			date = (TextView) view.findViewById(R.id.fashionfilm_date);
			title = (TextView) view.findViewById(R.id.fashionfilm_name);
			author = (TextView) view.findViewById(R.id.author);
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		private void setViewData(final CartoonModel.Cartoon node) {
			ImageLoader.getInstance().displayImage(node.cover, mImg, options);
			talk.setText(node.total_comment);
			like.setText(node.praise);
			share.setText(node.total_share);
			date.setText(node.show_time);
			title.setText(node.title);
			author.setText(node.writer);
			// A fresh listener replaces the old one on each bind. A recycled row therefore opens
			// the url of the entry it now shows, not the one it was inflated for.
			fashion_film_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JDSchemeUtils.openScheme(context, node.url);
				}
			});
		}
	}
}

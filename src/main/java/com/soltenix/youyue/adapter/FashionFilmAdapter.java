/*
 * Backs a list of fashion film entries using the item_fashionfilm row layout. getView inflates a
 * row only when no recycled view is given and keeps a ViewHolder in the row's tag. On every call
 * the holder looks up the child views again and fills cover, counts, date, title and writer from
 * the entry at that position. A tap anywhere on fashion_film_layout opens the entry's url through
 * JDSchemeUtils.openScheme. The list from the constructor or upDate is held by reference and
 * drives getCount and getItem.
 */
package com.soltenix.youyue.adapter;

import android.annotation.TargetApi;
import android.content.Context;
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
import com.soltenix.youyue.model.FashionFilmModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FashionFilmAdapter extends BaseAdapter {

	private Context context;
	private List<FashionFilmModel.FashionFilm> mNodeList;
	private LayoutInflater mInflater;
	/**
	 * Only disk caching is set, so decoding uses the image loader's default bitmap config rather
	 * than RGB_565.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();


	public FashionFilmAdapter(Context ctx, List<FashionFilmModel.FashionFilm> list) {
		context = ctx;
		mNodeList = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is ignored and the old data stays shown. Otherwise the reference is swapped, and
	 * notifyDataSetChanged makes the attached view call getCount and getView again.
	 */
	public void upDate(List<FashionFilmModel.FashionFilm> list) {
		if (list != null) {
			mNodeList = list;
			notifyDataSetChanged();
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// The holder created here travels with the row through its tag and is read back whenever
		// the row is recycled.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_fashionfilm, null);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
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
		private void setViewData(final FashionFilmModel.FashionFilm node) {
			ImageLoader.getInstance().displayImage(node.cover, mImg, options);
			talk.setText(node.total_comment);
			like.setText(node.praise);
			share.setText(node.total_share);
			date.setText(node.show_time);
			title.setText(node.title);
			author.setText(node.writer);
			// The listener captures this node, so a tap opens the url of the entry the row
			// currently displays.
			fashion_film_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JDSchemeUtils.openScheme(context, node.url);
				}
			});
		}
	}
}

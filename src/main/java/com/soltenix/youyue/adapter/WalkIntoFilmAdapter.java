/*
 * Backs a list of film articles, one item_walkintofilm row per entry. getView inflates a row only
 * when no recycled view is given and keeps a ViewHolder in the row's tag. It then reruns the id
 * lookups and fills cover, title, writer, show time, praise and share count from the entry. A tap
 * anywhere on walk_into_layout opens the entry's url through JDSchemeUtils.openScheme.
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
import com.soltenix.youyue.model.WailIntoFilmModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WalkIntoFilmAdapter extends BaseAdapter {

	private Context context;
	private List<WailIntoFilmModel.WalkIntoFilm> mNodeList = new ArrayList<WailIntoFilmModel.WalkIntoFilm>();
	private LayoutInflater mInflater;
	/**
	 * Covers are cached on disk but not in memory, and decode as RGB_565.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();


	public WalkIntoFilmAdapter(Context ctx, List<WailIntoFilmModel.WalkIntoFilm> list) {
		context = ctx;
		mNodeList = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference without notifying the view; call notifyDataSetChanged afterwards
	 * to redraw.
	 */
	public void upDate(List<WailIntoFilmModel.WalkIntoFilm> list) {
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
		// Ids are plain positions and change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_walkintofilm, null);
			mHolder = new ViewHolder();
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The lookups repeat on each call, so the holder's fields always refer to the row being
		// returned.
		mHolder.attach(convertView);
		mHolder.setViewData(mNodeList.get(position));
		return convertView;
	}

	class ViewHolder {
		private LinearLayout walk_into_layout;
		private ImageView mImg;
		private TextView praise;
		private TextView share;
		private TextView show_time;
		private TextView btitle;
		private TextView writer;


		private void attach(View view) {
			walk_into_layout = (LinearLayout) view.findViewById(R.id.walk_into_layout);
			mImg = (ImageView) view.findViewById(R.id.walkintofilm_im);
			btitle = (TextView) view.findViewById(R.id.walkintofilm_title);
			writer = (TextView) view.findViewById(R.id.walkintofilm_writer);
			show_time = (TextView) view.findViewById(R.id.walkintofilm_show_time);
			praise = (TextView) view.findViewById(R.id.walkintofilm_praise);
			// The share count uses the plain share id rather than a walkintofilm id;
			// MixArticleListAdapter looks up the same ids on this layout.
			share = (TextView) view.findViewById(R.id.share);
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		private void setViewData(final WailIntoFilmModel.WalkIntoFilm node) {
			ImageLoader.getInstance().displayImage(node.cover, mImg, options);
			btitle.setText(node.title);
			writer.setText(node.writer);
			show_time.setText(node.show_time);
			praise.setText(node.praise);
			share.setText(node.total_share);
			walk_into_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JDSchemeUtils.openScheme(context, node.url);
				}
			});
		}
	}
}

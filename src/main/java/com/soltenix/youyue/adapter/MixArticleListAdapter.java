/*
 * Backs a list of mixed article entries with two row layouts, chosen per entry by its cover type.
 * TYPE_V rows use item_walkintofilm and TYPE_H rows use item_mixlist. One ViewHolder binds both
 * layouts: it looks up the same walkintofilm ids and fills cover, title, writer, show time, praise
 * and share count. It also makes the whole row open the entry's url on tap. The list view keeps a
 * separate recycle pool per view type, so a recycled convertView carries the layout of the type
 * being drawn.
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
import com.soltenix.youyue.model.MixArticleListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MixArticleListAdapter extends BaseAdapter {

	private Context context;
	private List<MixArticleListModel.MixArticleList> mNodeList = new ArrayList<MixArticleListModel.MixArticleList>();
	private LayoutInflater mInflater;
	/**
	 * Covers are disk-cached and decoded as RGB_565, two bytes per pixel with no alpha channel.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();


	public MixArticleListAdapter(Context ctx, List<MixArticleListModel.MixArticleList> list) {
		context = ctx;
		mNodeList = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Null is ignored. Otherwise the list reference is replaced without notifying, so a redraw
	 * needs a separate notifyDataSetChanged.
	 */
	public void upDate(List<MixArticleListModel.MixArticleList> list) {
		if (list != null) {
			mNodeList = list;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The cover type is returned as the view type, so the list view requires it to lie between
		// 0 and getViewTypeCount() - 1, that is 0 or 1.
		return mNodeList.get(position).getCover_type() ;
	}

	@Override
	public int getViewTypeCount() {
		// Two recycle pools, one for each of TYPE_V and TYPE_H.
		return 2;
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
		int type = getItemViewType(position);
		switch (type){
			case MixArticleListModel.TYPE_V:
				ViewHolder walkIntoHolder;
				if (convertView == null) {
					// TYPE_V uses item_walkintofilm, the same layout as WalkIntoFilmAdapter.
					convertView = mInflater.inflate(R.layout.item_walkintofilm, null);
					walkIntoHolder = new ViewHolder();
					convertView.setTag(walkIntoHolder);
				} else {
					walkIntoHolder = (ViewHolder) convertView.getTag();
				}
				walkIntoHolder.attach(convertView);
				walkIntoHolder.setViewData(mNodeList.get(position));
				break;
			case MixArticleListModel.TYPE_H:
				ViewHolder mixHolder;
				if (convertView == null) {
					// TYPE_H uses item_mixlist. It shares this ViewHolder, so it must contain
					// every id that attach looks up.
					convertView = mInflater.inflate(R.layout.item_mixlist, null);
					mixHolder = new ViewHolder();
					convertView.setTag(mixHolder);
				} else {
					mixHolder = (ViewHolder) convertView.getTag();
				}
				mixHolder.attach(convertView);
				mixHolder.setViewData(mNodeList.get(position));
				break;
			// Any other type skips inflation and binding and returns convertView as it came in.
			default:
				break;
		}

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
			share = (TextView) view.findViewById(R.id.share);
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		private void setViewData(final MixArticleListModel.MixArticleList node) {
			ImageLoader.getInstance().displayImage(node.cover, mImg, options);
			btitle.setText(node.title);
			writer.setText(node.writer);
			show_time.setText(node.show_time);
			praise.setText(node.praise);
			share.setText(node.total_share);
			// The listener is rebuilt on each bind, so a recycled row opens the url of the entry
			// it now shows.
			walk_into_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JDSchemeUtils.openScheme(context, node.url);
				}
			});
		}
	}
}

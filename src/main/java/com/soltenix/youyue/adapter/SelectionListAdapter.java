/*
 * Backs a list of film classify entries in which each row shows a cover image loaded from img_url.
 * The constructor fixes one image height from the screen width. attach applies that height to each
 * row's image view before the loader fills it, so all rows get the same width-proportional height.
 */
package com.soltenix.youyue.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soltenix.youyue.R;
import com.soltenix.youyue.model.FilmClassifyModel;
import com.soltenix.youyue.util.AndroidUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Desciption  精选单片
 */
public class SelectionListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Activity activity;
    private List<FilmClassifyModel.FilmClassify> mNodeList;
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private int mImgHeight;
    /**
     * This is a height-to-width factor: on a screen 1080 pixels wide, mImgHeight = (int)(1080 ×
     * 1.0746666) = 1160.
     */
    private static final float img_hw = 1.0746666f;

    public SelectionListAdapter(Activity ctx, List<FilmClassifyModel.FilmClassify> list) {
        mNodeList = list;
        activity = ctx;
        mInflater = LayoutInflater.from(activity);
        // The height is computed once, so a change in screen width, such as a rotation, only shows
        // up when a new adapter is built.
        mImgHeight = (int) (AndroidUtil.getScreenWidth(activity) * img_hw);
    }

    /**
     * Swaps the list reference only; a redraw needs a separate notifyDataSetChanged.
     */
    public void upDate(List<FilmClassifyModel.FilmClassify> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selection_list, null);
            mHolder = new ViewHolder();
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.attach(convertView);
        mHolder.setViewData(mNodeList.get(position));
        return convertView;
    }

    class ViewHolder {
        private ImageView mImg2;
        private ImageView mImg;

		private void attach(View view) {
			mImg = (ImageView) view.findViewById(R.id.img_icon);
            mImg2 = (ImageView) view.findViewById(R.id.img_icon2);
			// This runs on every bind, so recycled rows also receive the fixed height.
			mImg.getLayoutParams().height = mImgHeight;
		}

        private void setViewData(FilmClassifyModel.FilmClassify node) {
            ImageLoader.getInstance().displayImage(node.img_url,mImg,options);
        }
    }

}

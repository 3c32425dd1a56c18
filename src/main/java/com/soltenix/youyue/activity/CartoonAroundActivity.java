/*
 * Shows a paged list of items fetched from the Activity endpoint with category_id=3, ten per
 * request. The string p is the paging cursor: each successful response sets it to the last item's
 * p, and the next request sends it back. Pull-down refresh resets p to "0" and empties the list,
 * while pull-up load reuses the current p to append the next page.
 */
package com.soltenix.youyue.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.youyue.R;
import com.soltenix.youyue.adapter.CartoonAroundAdapter;
import com.soltenix.youyue.base.BaseActivity;
import com.soltenix.youyue.model.CartoonModel;
import com.soltenix.youyue.util.BackView;
import com.soltenix.youyue.view.ReloadAndRefreshView.RefreshAndLoadListener;
import com.soltenix.youyue.view.ReloadAndRefreshView.ReloadListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CartoonAroundActivity extends BaseActivity {

	private ReloadListView listView;

	private CartoonAroundAdapter madapter;
	// 定义存数据的集合
	private List<CartoonModel.Cartoon> cartoonAroundData = new ArrayList<CartoonModel.Cartoon>();

	/**
	 * Cursor sent as the p query parameter; "0" asks for the first page.
	 */
	private String p = "0";

	/**
	 * Size of the list after the last response, used by onLoadMore to keep the view at the first
	 * newly loaded row.
	 */
	private int listviewposition;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			// 设置下载的图片是否缓存在内存中
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoon_around);
		initView();
	}

	private void initView() {
		BackView.setBack(this);
		listView = (ReloadListView) findViewById(R.id.cartoon_lv);
		madapter = new CartoonAroundAdapter(this, cartoonAroundData);
		getServerData();

		// 设置上拉下拉监听事件
		listView.setRefreshAndLoadListener(mlistener);
		listView.setPullLoadEnable(true);
		listView.setAdapter(madapter);

	}

	// 下拉刷新，上拉加载更多

	private RefreshAndLoadListener mlistener = new RefreshAndLoadListener() {

		@Override
		public void onRefresh() {

			// 刷新数据清除之前存储的数据，再重新获取数据，在前面把p=0才能真正刷新数据
			p = "0";
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String str = sdf.format(new Date());
			listView.setRefreshTime(str);
			// Clearing before the request empties the list at once; getServerData answers
			// asynchronously.
			cartoonAroundData.clear();
			madapter.notifyDataSetChanged();
			getServerData();

			listView.stopRefresh();

		}

		@Override
		public void onLoadMore() {

			listView.setSelection(listviewposition);
			getServerData();
			listView.stopLoadMore();

		}
	};

	@SuppressWarnings("unchecked")
	private void getServerData() {
		ApiHtppConn.connUrl("Activity?category_id=3&num=10&p=" + p, true,
				new ApiHtppConn.HttpModelHandler<CartoonModel>() {

					@Override
					protected void onSuccess(CartoonModel cartoonModel) {
						// 这里的数据不是最新的数据，就添加到集合中
						if (!TextUtils.equals(cartoonModel.data.get(cartoonModel.data.size() - 1).p, p)) {
							cartoonAroundData.addAll(cartoonModel.data);
							// 设置能进行加载更多操作
							listView.setPullLoadEnable(true);
						}
						listviewposition = cartoonAroundData.size();
						madapter.notifyDataSetChanged();

						if (cartoonModel.data.size() > 0) {
							p = cartoonModel.data.get(cartoonModel.data.size() - 1).p;

						}

					}

					@Override
					protected void onFailure(Exception e) {
						Toast.makeText(getBaseContext(), "暂时没有更多数据",
								Toast.LENGTH_SHORT).show();
						// 设置不能进行加载更多操作
						listView.setPullLoadEnable(false);
					}

				});

	}

}

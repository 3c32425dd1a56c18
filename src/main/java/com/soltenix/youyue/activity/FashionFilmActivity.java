/*
 * Same paging list as the cartoon screen but for category_id=2: results from the Activity endpoint
 * fill fashionFilmData, which backs the adapter. The cursor p moves to the last item's p after
 * each response; refresh resets it to "0" and empties the list, and load-more sends the current
 * value.
 */
package com.soltenix.youyue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.youyue.R;
import com.soltenix.youyue.adapter.FashionFilmAdapter;
import com.soltenix.youyue.base.BaseActivity;
import com.soltenix.youyue.model.FashionFilmModel;
import com.soltenix.youyue.util.BackView;
import com.soltenix.youyue.view.ReloadAndRefreshView.RefreshAndLoadListener;
import com.soltenix.youyue.view.ReloadAndRefreshView.ReloadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FashionFilmActivity extends BaseActivity {

	private ReloadListView listView;

	private FashionFilmAdapter madapter;

	private List<FashionFilmModel.FashionFilm> fashionFilmData = new ArrayList<FashionFilmModel.FashionFilm>();

	private String p = "0";

	private int listviewposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fashionfilm);
		initView();

	}

	private void initView() {
		
		BackView.setBack(this);
		listView = (ReloadListView) findViewById(R.id.lv_fashionfilm);
		madapter = new FashionFilmAdapter(this, fashionFilmData);
		// 设置上拉下拉监听事件
		listView.setRefreshAndLoadListener(mlistener);
		listView.setPullLoadEnable(true);
		listView.setAdapter(madapter);
		// Fetched after the adapter and listener are attached, so the first page goes straight
		// into the bound list.
		getServerData();
	}

	// 下拉刷新，上拉加载更多
	private RefreshAndLoadListener mlistener = new RefreshAndLoadListener() {

		@Override
		public void onRefresh() {

			// 刷新数据清除之前存储的数据，再重新获取数据，在前面把p=0才能真正刷新数据
			fashionFilmData.clear();
			madapter.notifyDataSetChanged();
			// Reset after clearing so the following request asks for the first page instead of
			// continuing from the old cursor.
			p = "0";
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String str = sdf.format(new Date());
			listView.setRefreshTime(str);
			getServerData();
			listView.stopRefresh();

		}

		@Override
		public void onLoadMore() {
			// Scrolls to index listviewposition, the row count recorded by the last response; with
			// 20 rows loaded that is index 20, where the next page's first item will land.
			listView.setSelection(listviewposition);
			getServerData();
			listView.stopLoadMore();
		}
	};

	@SuppressWarnings("unchecked")
	private void getServerData() {
		ApiHtppConn.connUrl("Activity?category_id=2&num=10&p=" + p, true,
				new ApiHtppConn.HttpModelHandler<FashionFilmModel>() {

					@Override
					protected void onSuccess(FashionFilmModel fashionFilmModel) {
						// 这里的数据不是最新的数据，就添加到集合中
						if (!TextUtils.equals(fashionFilmModel.data.get(fashionFilmModel.data
								.size() - 1).p, p)) {
							fashionFilmData.addAll(fashionFilmModel.data);
							// 设置能进行加载更多操作
							listView.setPullLoadEnable(true);
						}
						// Recorded whether or not the page was appended, so a repeated page leaves
						// the scroll target unchanged.
						listviewposition = fashionFilmData.size();
						madapter.notifyDataSetChanged();
						if (fashionFilmModel.data.size() > 0) {
							p = fashionFilmModel.data.get(fashionFilmModel.data
									.size() - 1).p;
						}

					}

					@Override
					protected void onFailure(Exception e) {
						// A failed request turns off pull-to-load until a response with new items
						// turns it back on.
						Toast.makeText(getBaseContext(), "暂时没有更多数据",
								Toast.LENGTH_SHORT).show();
						// 设置不能进行加载更多操作
						listView.setPullLoadEnable(false);
					}
				});

	}

}

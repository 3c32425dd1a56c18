/*
 * Shows a paged list of film classification entries for one category in a pull-to-refresh list.
 * getServerData asks for num=10 entries of category position + 1 at page cursor p, appends new
 * results to the shared list, and moves p to the last entry's p. Refresh clears the list and
 * resets p, load-more fetches the next page, and a tap opens MixArticleListActivity with the
 * chosen entry's id and name.
 */
package com.soltenix.youyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.youyue.R;
import com.soltenix.youyue.activity.MixArticleListActivity;
import com.soltenix.youyue.adapter.SelectionListAdapter;
import com.soltenix.youyue.base.BaseFragment;
import com.soltenix.youyue.model.FilmClassifyModel;
import com.soltenix.youyue.view.ReloadAndRefreshView.RefreshAndLoadListener;
import com.soltenix.youyue.view.ReloadAndRefreshView.ReloadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeduceFragment extends BaseFragment {

	/**
	 * Set in setArguments; the request sends position + 1 as category_id, so position 0 asks for
	 * category 1.
	 */
	private int position;
	private ReloadListView mListView;
	private List<FilmClassifyModel.FilmClassify> filmClassifyDatas = new ArrayList<FilmClassifyModel.FilmClassify>();

	private int listviewposition;
	private View mFragmentView;
	private SelectionListAdapter madapter;
	private String p = "0";

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the inflated view keeps the list, adapter and loaded data, and skips a second
        // initial request when the view is created again.
        if (mFragmentView != null) {
            return mFragmentView;
        } else {
            mFragmentView = inflater.inflate(R.layout.fragment_deduce, null);
            initView();
            return mFragmentView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        mListView = (ReloadListView) mFragmentView.findViewById(R.id.mlist_view);
        madapter = new SelectionListAdapter(getActivity(), filmClassifyDatas);
        mListView.setAdapter(madapter);
		getServerData();
		mListView.setRefreshAndLoadListener(mlistener);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				// The clicked position is shifted down by one, so row 1 reads entry 0.
				intent.putExtra("movies_id", filmClassifyDatas.get(position-1).id);
				intent.putExtra("name", filmClassifyDatas.get(position-1).name);

				intent.setClass(getActivity(), MixArticleListActivity.class);
				startActivity(intent);
			}
		});
    }

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// position must be set here before onCreateView runs initView, since the first request is
		// built from it.
		position = args.getInt("position");
	}

	private RefreshAndLoadListener mlistener = new RefreshAndLoadListener() {

		@Override
		public void onRefresh() {
			// Clearing the list and resetting p to "0" makes the next request start from the first
			// page.
			filmClassifyDatas.clear();
			madapter.notifyDataSetChanged();
			p="0";
			getServerData();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String formattedTime = sdf.format(new Date());
			mListView.setRefreshTime(formattedTime);
			mListView.stopRefresh();


		}

		@Override
		public void onLoadMore() {
			// listviewposition is the list size after the last response, so after 10 entries this
			// selects row 10 before the next page is requested.
			mListView.setSelection(listviewposition);
			getServerData();
			mListView.stopLoadMore();
		}
	};

	private void getServerData() {
		ApiHtppConn.connUrl("Movie?num=10&category_id=" + (position + 1) + "&p=" + p, true,
				new ApiHtppConn.HttpModelHandler<FilmClassifyModel>() {
					@Override
					protected void onSuccess(FilmClassifyModel filmClassifyModel) {
						// Appends only when the last entry's p differs from the current cursor, so
						// a page whose last p equals the cursor is dropped; reading the last entry
						// needs data to hold at least one item.
						if (!TextUtils.equals(filmClassifyModel.data.get(filmClassifyModel.data.size()-1).p, p)) {
							filmClassifyDatas.addAll(filmClassifyModel.data);
							mListView.setPullLoadEnable(true);
						}
						madapter.notifyDataSetChanged();
						// The last entry's p becomes the next cursor, so a page ending with p "2"
						// makes the next URL end with p=2.
						if (filmClassifyModel.data.size() > 0)
							p = filmClassifyModel.data.get(filmClassifyModel.data.size() - 1).p;
						listviewposition = filmClassifyDatas.size();
					}

					@Override
					protected void onFailure(Exception e) {
							// Any failure shows a no-more-data message and turns off pull-to-load
							// until a later response that appends entries turns it on again.
							Toast.makeText(getActivity(), "暂时没有更多数据", Toast.LENGTH_SHORT).show();
							mListView.setPullLoadEnable(false);
					}
				});
	}

}

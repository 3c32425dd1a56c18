/*
 * Shows a paged list of film items from the Activity endpoint with category_id=4, ten per request.
 * getServerData appends each new page to walkIntoFilmData, which the adapter displays, and moves
 * the cursor p to the last item's p. The refresh listener clears the list and resets p to "0".
 * Load-more scrolls to the end of the loaded rows and requests the next page.
 */
package com.soltenix.youyue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.youyue.R;
import com.soltenix.youyue.adapter.WalkIntoFilmAdapter;
import com.soltenix.youyue.base.BaseActivity;
import com.soltenix.youyue.model.WailIntoFilmModel;
import com.soltenix.youyue.util.BackView;
import com.soltenix.youyue.view.ReloadAndRefreshView.RefreshAndLoadListener;
import com.soltenix.youyue.view.ReloadAndRefreshView.ReloadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class WalkIntoFilmActivity extends BaseActivity {

    private WalkIntoFilmAdapter madapter;
    private ReloadListView listView;
    private List<WailIntoFilmModel.WalkIntoFilm> walkIntoFilmData = new ArrayList<>();
    /**
     * Page cursor sent as the p query value; "0" asks for the first page.
     */
    private String p = "0";

    /**
     * Size of the list after the last response, used by onLoadMore to keep the view at the end of
     * the loaded rows.
     */
    private int listviewposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_film);
        initView();
    }


    private void initView() {
        BackView.setBack(this);
        listView = (ReloadListView) findViewById(R.id.walkintofilm_lv);
        madapter = new WalkIntoFilmAdapter(this, walkIntoFilmData);
        listView.setRefreshAndLoadListener(mlistener);
        listView.setPullLoadEnable(true);
        listView.setAdapter(madapter);
        // The first request starts here, after the adapter and listener are attached, so the first
        // page has somewhere to go.
        getServerData();
    }
    private RefreshAndLoadListener mlistener = new RefreshAndLoadListener() {

        @Override
        public void onRefresh() {
            walkIntoFilmData.clear();
            madapter.notifyDataSetChanged();
            // Reset together with the clear above so the next request starts from the first page.
            p = "0";
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String time = sdf.format(new Date());
            listView.setRefreshTime(time);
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
    private void getServerData() {
        ApiHtppConn.connUrl("Activity?category_id=4&num=10&p=" + p, true, new ApiHtppConn.HttpModelHandler<WailIntoFilmModel>() {
            @Override
            protected void onSuccess(WailIntoFilmModel wailIntoFilmModel) {
                // only append when the page cursor moved on
                if (!TextUtils.equals(wailIntoFilmModel.data.get(wailIntoFilmModel.data.size() - 1).p, p)) {
                    walkIntoFilmData.addAll(wailIntoFilmModel.data);
                    // Unlike the mixed article list, page size never turns load-more off here;
                    // only onFailure does, and the next appended page turns it back on.
                    listView.setPullLoadEnable(true);
                }
                listviewposition = walkIntoFilmData.size();
                madapter.notifyDataSetChanged();
                if (wailIntoFilmModel.data.size() > 0) {
                    // An empty page leaves the cursor unchanged, so the next load-more asks for
                    // the same page.
                    p = wailIntoFilmModel.data.get(wailIntoFilmModel.data.size() - 1).p;
                }
            }

            @Override
            protected void onFailure(Exception e) {
                Toast.makeText(getBaseContext(), "暂时没有更多数据", Toast.LENGTH_SHORT).show();
                // Turning off pull-to-load keeps the list from requesting again after a failure
                // until a later successful append turns it back on.
                listView.setPullLoadEnable(false);
            }
        });

    }
}

/*
 * Shows a paged list of articles for one movie, using the movies_id and name extras from the
 * launching intent. getServerData requests ten items per page and appends them to
 * mixArticleListData, which the adapter displays. It then moves the page cursor p to the last
 * item's p. The pull-to-refresh listener resets the cursor and list. Load-more asks for the next
 * page.
 */
package com.soltenix.youyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.youyue.R;
import com.soltenix.youyue.adapter.MixArticleListAdapter;
import com.soltenix.youyue.base.BaseActivity;
import com.soltenix.youyue.model.MixArticleListModel;
import com.soltenix.youyue.util.BackView;
import com.soltenix.youyue.view.ReloadAndRefreshView.RefreshAndLoadListener;
import com.soltenix.youyue.view.ReloadAndRefreshView.ReloadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class MixArticleListActivity extends BaseActivity {

    private MixArticleListAdapter madapter;
    private ReloadListView listView;
    /**
     * Backing list shared with the adapter by reference, so changes only show after
     * notifyDataSetChanged.
     */
    private List<MixArticleListModel.MixArticleList> mixArticleListData = new ArrayList<>();
    /**
     * Page cursor sent as the p query value; starts at "0" and becomes the last received item's p
     * after each success.
     */
    private String p = "0";
    private String movie_id;
    private String name = null;
    /**
     * List size after the latest load, used by onLoadMore to scroll to the first row past the
     * loaded ones.
     */
    private int listviewposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixartclelist);

        initView();
        getServerData();
    }


    private void initView() {
        BackView.setBack(this);
        listView = (ReloadListView) findViewById(R.id.mix_lv);
        madapter = new MixArticleListAdapter(this, mixArticleListData);
        listView.setRefreshAndLoadListener(mlistener);
        listView.setPullLoadEnable(true);
        listView.setAdapter(madapter);
    }
    private RefreshAndLoadListener mlistener = new RefreshAndLoadListener() {

        @Override
        public void onRefresh() {
            // Clearing the list and resetting p together makes the next request start again from
            // the first page.
            mixArticleListData.clear();
            madapter.notifyDataSetChanged();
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
        // The title and movie id are read from the intent on every request, so refresh and
        // load-more use the same movie as the first load.
        TextView title = (TextView) findViewById(R.id.title);
        Intent intent = getIntent();
        movie_id = intent.getStringExtra("movies_id");
        name = intent.getStringExtra("name");
        title.setText(name);
        // Query is Activity with num=10, the current cursor and movie_id.
        ApiHtppConn.connUrl("Activity?num=10&p=" + p + "&movie_id=" +movie_id, true, new ApiHtppConn.HttpModelHandler<MixArticleListModel>() {
            @Override
            protected void onSuccess(MixArticleListModel mixArticleListModel) {
                // only append when the page cursor moved on
                if (!TextUtils.equals(mixArticleListModel.data.get(mixArticleListModel.data.size() - 1).p, p)) {
                    mixArticleListData.addAll(mixArticleListModel.data);
                    // A page of two or fewer items turns off pull-to-load. For example, a page of
                    // 10 keeps it on and a page of 2 turns it off.
                    if (mixArticleListModel.data.size() <= 2) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                    // This runs after addAll on the same objects, so the adapter sees the flipped
                    // values. TYPE_H becomes TYPE_V and anything else becomes TYPE_H.
                    for (int i = 0; i < mixArticleListModel.data.size(); i++){
                        if (mixArticleListModel.data.get(i).getCover_type() == MixArticleListModel.TYPE_H){
                            mixArticleListModel.data.get(i).setCover_type(MixArticleListModel.TYPE_V);
                        }else{
                            mixArticleListModel.data.get(i).setCover_type(MixArticleListModel.TYPE_H);
                        }

                    }

                }
                // Runs whether or not the page was appended, so the scroll target always matches
                // the current list size.
                listviewposition = mixArticleListData.size();
                madapter.notifyDataSetChanged();
                if (mixArticleListModel.data.size() > 0) {
                    // The cursor only moves forward when the page has items; an equal value on the
                    // next response is what the duplicate check above rejects.
                    p = mixArticleListModel.data.get(mixArticleListModel.data.size() - 1).p;
                }
            }

            @Override
            protected void onFailure(Exception e) {
                Toast.makeText(getActivity(), "暂时没有更多数据", Toast.LENGTH_SHORT).show();
                // Load-more stays off after a failure until a successful page with more than two
                // items turns it back on.
                listView.setPullLoadEnable(false);
            }
        });

    }


}

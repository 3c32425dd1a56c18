/*
 * Builds a home screen from one server response: a self-advancing image carousel, category tiles,
 * featured images and two five-item lists. Each tapped item opens its url through
 * JDSchemeUtils.openScheme. onCreateView inflates the layout once and keeps it, runs getServerData
 * on a background thread, and then posts getImage, which fills header images from CacheUtil
 * values; pulling the header down calls getServerData again. A floating anchor image in its own
 * application window appears when the scroll view reports its bottom and scrolls back to the top
 * when tapped. onDestroy removes that window and the carousel timer, onCreateView restores both
 * when the kept view is reused, and onViewCreated may first show an optional or forced update
 * dialog based on cached flags.
 */
package com.soltenix.youyue.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.youyue.R;
import com.soltenix.youyue.activity.CartoonAroundActivity;
import com.soltenix.youyue.activity.FashionFilmActivity;
import com.soltenix.youyue.activity.WalkIntoFilmActivity;
import com.soltenix.youyue.adapter.LunBoPagerAdapter;
import com.soltenix.youyue.base.BaseFragment;
import com.soltenix.youyue.model.HomePageModel;
import com.soltenix.youyue.util.AndroidUtil;
import com.soltenix.youyue.view.ReloadAndRefreshView.PullToRefreshView;
import com.soltenix.youyue.widget.ReboundScrollView;
import com.soltenix.youyue.widget.WrapContentHeightViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private WrapContentHeightViewPager mLunboVP;
    private RadioGroup radioGroup;
    private List<RadioButton> radioButtonList;
    /**
     * Root view inflated once and kept for the fragment's life, so a recreated view hierarchy
     * reuses it together with the data already bound to it.
     */
    private View view;
    private PullToRefreshView refreshView;
    private ReboundScrollView mReboundScrollview;
    private ImageView floatView;
    private TextView headLineTV;
    /**
     * Becomes true once the first successful load starts the carousel timer chain; later refreshes
     * check it so they do not start a second chain, and onCreateView checks it to decide whether
     * to restart the chain.
     */
    private boolean isFirstFresh = false;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * fragment; it runs getImage after the background request.
     */
    private Handler mUiHandler = new Handler();
    /**
     * Stays 0 until the cached "update" flag has been seen; after that onViewCreated skips the
     * update check.
     */
    private int first = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_page, container, false);
            // initView runs before the request starts, so radioGroup, mLunboVP and refreshView are
            // assigned before onSuccess uses them.
            initView(view);
            // The request is started off the main thread. getImage is then posted through
            // mUiHandler, which belongs to the thread that constructed the fragment, so it runs
            // there. getImage looks views up through the activity, not through this fragment's
            // view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getServerData();
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getImage();
                        }
                    });
                }
            }).start();
        } else {
            // A kept view may still be attached to the container from an earlier onCreateView, and
            // a view can have only one parent, so it is detached before being returned.
            ViewGroup mParent = (ViewGroup) view.getParent();
            if (mParent != null) {
                mParent.removeView(view);
            }
            // What onDestroy released comes back with the reused view.
            windowManager.addView(floatView, floatView.getLayoutParams());
            // onDestroy removed every pending carousel message; posting mRunnable again schedules
            // the next advance 6000 ms later, but only when a successful load had started the
            // chain.
            if (isFirstFresh) {
                mHandler.post(mRunnable);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When "update" is absent, first stays 0 and the check runs again on the next
        // onViewCreated. When it is "yes", the "force_update" value picks the dialog. Any other
        // value ends the check with no dialog.
        if (first == 0) {
            if (CacheUtil.mCache.getAsString("update") != null) {
                if (CacheUtil.mCache.getAsString("update").equals("yes")) {
                    if (CacheUtil.mCache.getAsString("force_update").equals("yes")) {
                        showForceUpdateDialog();
                        first = 1;
                    } else {
                        showUpdateDialog();
                        first = 1;
                    }
                } else {
                    first = 1;
                }
            }
        }
    }

    /**
     * Forced update prompt. Declining finishes the host activity, and confirming dismisses the
     * dialog and opens download_url.
     */
    private void showForceUpdateDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_clear);
        ((TextView) window.findViewById(R.id.text_dialog)).setText("请更新新版本，否则无法使用");
        TextView noView = (TextView) window.findViewById(R.id.no);
        noView.setText("退出");
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                getActivity().finish();
            }
        });
        TextView yesView = (TextView) window.findViewById(R.id.yes);
        yesView.setText("确定");
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CacheUtil.mCache.getAsString("download_url"))));
            }
        });
    }

    /**
     * Optional update prompt. Declining only dismisses it, while confirming opens download_url and
     * leaves the dialog open.
     */
    private void showUpdateDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_clear);
        ((TextView) window.findViewById(R.id.text_dialog)).setText("检测到新版本，是否更新");
        TextView noView = (TextView) window.findViewById(R.id.no);
        noView.setText("残忍拒绝");
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        TextView yesView = (TextView) window.findViewById(R.id.yes);
        yesView.setText("确定");
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CacheUtil.mCache.getAsString("download_url"))));
            }
        });
    }

    /**
     * Binds the views used later, routes the three "more" tabs to this fragment's onClick, creates
     * the anchor window and sets up the pull-to-refresh header.
     */
    private void initView(View view) {
        mLunboVP = (WrapContentHeightViewPager) view.findViewById(R.id.lun_bo_viewpager);
        radioGroup = (RadioGroup) view.findViewById(R.id.my_radio_group);
        headLineTV = (TextView) view.findViewById(R.id.head_line_TV);
        view.findViewById(R.id.more_tab0_RL).setOnClickListener(this);
        view.findViewById(R.id.more_tab1_RL).setOnClickListener(this);
        view.findViewById(R.id.more_tab2_RL).setOnClickListener(this);
        mReboundScrollview = (ReboundScrollView) view.findViewById(R.id.mScroll_view);
        mReboundScrollview.setOnBorderListener(mBorderListener);
        initFloatView();
        floatView.setOnClickListener(anchorListener);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        // Only a header refresh listener is registered, and each header refresh calls
        // getServerData again.
        refreshView.setEnableDownRefresh(false);
        refreshView.setOnHeaderRefreshListener(mHeaderRefreshListener);
        // The last-updated label shows the clock time at view creation, such as "14:05:09"; this
        // class calls setLastUpdated only here, so refreshes do not change it.
        SimpleDateFormat sdf = new SimpleDateFormat
                ("HH:mm:ss");
        String str = sdf.format(new Date());
        refreshView.setLastUpdated(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_tab0_RL:
                startActivity(new Intent(getActivity(), FashionFilmActivity.class));
                break;
            case R.id.more_tab1_RL:
                startActivity(new Intent(getActivity(), CartoonAroundActivity.class));
                break;
            case R.id.more_tab2_RL:
                startActivity(new Intent(getActivity(), WalkIntoFilmActivity.class));
                break;
        }
    }

    /***
     * 监听
     */
    private ReboundScrollView.OnBorderListener mBorderListener = new ReboundScrollView.OnBorderListener() {
        @Override
        public void onTop() {
        }

        @Override
        public void onBottom() {
            floatView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onContent() {
            floatView.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener anchorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mReboundScrollview.smoothScrollTo(0, 0);
        }
    };

    /***
     * 初始化锚点的悬浮窗
     */
    private WindowManager windowManager;

    private void initFloatView() {
        // FLAG_NOT_TOUCH_MODAL lets touches outside this small window reach the activity window
        // behind it, and FLAG_NOT_FOCUSABLE keeps it from taking key input.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        Drawable mDrawable = getResources().getDrawable(R.drawable.anchor);
        // Integer division runs before the multiply, so each side is rounded down to a quarter
        // step before scaling: an intrinsic width of 102 gives 102 / 4 = 25, then 75.
        mParams.width = mDrawable.getIntrinsicWidth() / 4 * 3;
        mParams.height = mDrawable.getIntrinsicHeight() / 4 * 3;
        // With bottom-right gravity, x and y are offsets inward from the right and bottom edges,
        // here 10 dp and 60 dp converted to pixels.
        mParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mParams.x = AndroidUtil.dip2px(getContext(), 10);
        mParams.y = AndroidUtil.dip2px(getContext(), 60);
        floatView = new ImageView(getContext());
        floatView.setImageDrawable(mDrawable);
        // Starts hidden; only onBottom makes it visible.
        floatView.setVisibility(View.GONE);
        // The window is added through the host activity's window manager, so it sits above the
        // activity content independently of the fragment's view hierarchy.
        windowManager = getActivity().getWindowManager();
        windowManager.addView(floatView, mParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The anchor reappears only at the next onBottom callback, not when the fragment resumes.
        floatView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The anchor window and the carousel's timer would outlive the fragment; onCreateView
        // brings them back if the fragment returns.
        windowManager.removeView(floatView);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 刷新的监听事件
     */
    private PullToRefreshView.OnHeaderRefreshListener mHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            getServerData();
        }

    };
    /**
     * Images displayed with these options are cached on disk but not in memory, so each display
     * loads again from the disk cache or the network.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    /**
     * head_line is hidden for "no", shown for any other value, and left as laid out when the key
     * is absent. Each logo takes its url from the cache key of the same name, with cut_line_img
     * going to R.id.image.
     */
    private void getImage() {
        FrameLayout head_line = (FrameLayout) getActivity().findViewById(R.id.head_line);
        if (CacheUtil.mCache.getAsString("head_line") != null) {
            if (CacheUtil.mCache.getAsString("head_line").equals("no")) {
                head_line.setVisibility(View.GONE);
            } else {
                head_line.setVisibility(View.VISIBLE);
            }
        }
        ImageView home_top_logo = (ImageView) getActivity().findViewById(R.id.home_top_logo);
        ImageLoader.getInstance().displayImage(CacheUtil.mCache.getAsString("home_top_logo"), home_top_logo, options);
        ImageView home_bottom_logo = (ImageView) getActivity().findViewById(R.id.home_bottom_logo);
        ImageLoader.getInstance().displayImage( CacheUtil.mCache.getAsString("home_bottom_logo"), home_bottom_logo, options);
        ImageView cut_line_img = (ImageView) getActivity().findViewById(R.id.image);
        ImageLoader.getInstance().displayImage(CacheUtil.mCache.getAsString("cut_line_img"),cut_line_img,options);
    }

    private void getServerData() {
        // onSuccess rebinds every section from the model; onFailure only ends the refresh header,
        // so content from an earlier load stays in place.
        ApiHtppConn.connUrl("Sys", true, new ApiHtppConn.HttpModelHandler<HomePageModel>() {
            @Override
            protected void onSuccess(HomePageModel model) {
                // Each load builds a new adapter for the new carousel images. Clearing page-change
                // listeners first stops adapters from earlier loads from still reacting to page
                // changes.
                LunBoPagerAdapter mAdapter = new LunBoPagerAdapter(getContext(), model.data.getHome_hot_images(),
                        radioGroup);
                mLunboVP.setAdapter(mAdapter);
                mLunboVP.clearOnPageChangeListeners();
                mLunboVP.addOnPageChangeListener(mAdapter);
                //类别
                int[] tvsId = {R.id.type0_TV, R.id.type1_TV, R.id.type2_TV, R.id.type3_TV};
                int[] imgsId = {R.id.type0_img, R.id.type1_img, R.id.type2_img, R.id.type3_img};
                final LinearLayout type0_LL = (LinearLayout) view.findViewById(R.id.type0_LL);
                final LinearLayout type1_LL = (LinearLayout) view.findViewById(R.id.type1_LL);
                final LinearLayout type2_LL = (LinearLayout) view.findViewById(R.id.type2_LL);
                final LinearLayout type3_LL = (LinearLayout) view.findViewById(R.id.type3_LL);
                final List<HomePageModel.HomeCat> catList = model.data.getHome_hot_cats();
                for (int i = 0; i < catList.size(); i++) {
                    HomePageModel.HomeCat homeCat = catList.get(i);
                    ((TextView) view.findViewById(tvsId[i])).setText(homeCat.title);
                    ImageView imageView = (ImageView) view.findViewById(imgsId[i]);
                    ImageLoader.getInstance().displayImage(homeCat.image, imageView, options);
                }
                type0_LL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), catList.get(0).url);
                    }
                });
                type1_LL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), catList.get(1).url);
                    }
                });
                type2_LL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), catList.get(2).url);
                    }
                });
                type3_LL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), catList.get(3).url);
                    }
                });
                //最by网红
                ImageView mostFashionImg = (ImageView) view.findViewById(R.id.most_fashion_img);
                // getHome_hot_3s is read at indices 0, 1 and 2, so that list must hold at least
                // three entries.
                final HomePageModel.HomeHot homeHot0 = model.data.getHome_hot_3s().get(0);
                ImageLoader.getInstance().displayImage(homeHot0.image, mostFashionImg, options);
                mostFashionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeHot0.url);
                    }
                });
                //动漫
                ImageView cartoonCollectorImg = (ImageView) view.findViewById(R.id.cartoon_img);
                final HomePageModel.HomeHot homeHot1 = model.data.getHome_hot_3s().get(1);
                ImageLoader.getInstance().displayImage(homeHot1.image, cartoonCollectorImg, options);
                cartoonCollectorImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeHot1.url);
                    }
                });
                //艺术赛道的顶部图片
                ImageView filmTrackImg = (ImageView) view.findViewById(R.id.film_track_img);
                final HomePageModel.HomeHot homeHot2 = model.data.getHome_hot_3s().get(2);
                ImageLoader.getInstance().displayImage(homeHot2.image, filmTrackImg, options);
                filmTrackImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeHot2.url);
                    }
                });
                //影视热门
                final HomePageModel.HomeMovie homeMovie0 = model.data.getHome_movie_flash();
                ImageView filmFashionImg = (ImageView) view.findViewById(R.id.movie_flash_hot);
                ImageLoader.getInstance().displayImage(homeMovie0.hot.hot, filmFashionImg, options);
                filmFashionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeMovie0.hot.hot_url);
                    }
                });
                //影视热门列表
                int[] mainTVIds = {R.id.main_TV0, R.id.main_TV1, R.id.main_TV3, R.id.main_TV2, R.id.main_TV4};
                int[] subTvIds = {R.id.sub_TV0, R.id.sub_TV1, R.id.sub_TV3, R.id.sub_TV2, R.id.sub_TV4};
                int[] imgIds = {R.id.fashion_img0, R.id.fashion_img1, R.id.fashion_img3, R.id.fashion_img2, R.id.fashion_img4};
                int[] layoutIds = {R.id.fashion_ll0, R.id.fashion_ll1, R.id.fashion_ll2, R.id.fashion_ll3, R.id.fashion_ll4};

                List<HomePageModel.HomeMovieData> datas = homeMovie0.data;
                for (int i = 0; i < mainTVIds.length; i++) {
                    filmFashionItem(imgIds[i], mainTVIds[i], subTvIds[i], datas.get(i));
                    filmClickOn(layoutIds[i], datas.get(i));
                }
                //动漫趣闻
                final HomePageModel.HomeMovie homeMovie1 = model.data.getHome_cartoons();
                ImageView cartoosImg = (ImageView) view.findViewById(R.id.cartoosImg);
                ImageLoader.getInstance().displayImage(homeMovie1.hot.hot, cartoosImg, options);
                cartoosImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeMovie1.hot.hot_url);
                    }
                });

                int[] mainTVIds_cartoon = {R.id.cartoon_TV0, R.id.cartoon_TV1, R.id.cartoon_TV2, R.id.cartoon_TV3, R.id.cartoon_TV4};
                int[] subTvIds_cartoon = {R.id.cartoon_sub_title0, R.id.cartoon_sub_title1, R.id.cartoon_sub_title2, R.id.cartoon_sub_title3, R.id.cartoon_sub_title4};
                int[] imgIds_cartoon = {R.id.cartoon_img0, R.id.cartoon_img1, R.id.cartoon_img2, R.id.cartoon_img3, R.id.cartoon_img4};
                int[] layoutIds_cartoon = {R.id.cartoon_ll0, R.id.cartoon_ll1, R.id.cartoon_ll2, R.id.cartoon_ll3, R.id.cartoon_ll4};

                List<HomePageModel.HomeMovieData> datas_cartoon = homeMovie1.data;
                // The bound is mainTVIds.length, which is 5 like the cartoon arrays, so
                // datas_cartoon also needs at least five entries.
                for (int i = 0; i < mainTVIds.length; i++) {
                    filmFashionItem(imgIds_cartoon[i], mainTVIds_cartoon[i], subTvIds_cartoon[i], datas_cartoon.get(i));
                    filmClickOn(layoutIds_cartoon[i], datas_cartoon.get(i));
                }
                //入戏专区
                final HomePageModel.HomeWalk homeWalk0 = model.data.getHome_walk_intos().get(0);
                ImageView walk_into_img0 = (ImageView) view.findViewById(R.id.walk_into_img0);
                ImageLoader.getInstance().displayImage(homeWalk0.image, walk_into_img0, options);
                walk_into_img0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeWalk0.url);
                    }
                });
                final HomePageModel.HomeWalk homeWalk1 = model.data.getHome_walk_intos().get(1);
                ImageView walk_into_img1 = (ImageView) view.findViewById(R.id.walk_into_img1);
                ImageLoader.getInstance().displayImage(homeWalk1.image, walk_into_img1, options);
                walk_into_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeWalk1.url);
                    }
                });
                final HomePageModel.HomeWalk homeWalk2 = model.data.getHome_walk_intos().get(2);
                ImageView walk_into_img2 = (ImageView) view.findViewById(R.id.walk_into_img2);
                ImageLoader.getInstance().displayImage(homeWalk2.image, walk_into_img2, options);
                walk_into_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JDSchemeUtils.openScheme(getActivity(), homeWalk2.url);
                    }
                });
                //lunbo auto switch, started once


                if (!isFirstFresh) {
                    new Thread(mRunnable).start();
                    isFirstFresh = true;
                }

                // Ends the header refresh here as onFailure does on error, so a pull-down refresh
                // finishes on either outcome.
                refreshView.onHeaderRefreshComplete();

            }

            @Override
            protected void onFailure(Exception e) {
                refreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Fills one list item. The item's url is bound separately in filmClickOn.
     */
    private void filmFashionItem(int imgvId, int mainTVId, int subTVId, HomePageModel.HomeMovieData data) {
        // Views are looked up in the kept root view, so these ids must belong to the inflated home
        // layout.
        TextView mainTV = (TextView) view.findViewById(mainTVId);
        TextView subTV = (TextView) view.findViewById(subTVId);
        ImageView imageView = (ImageView) view.findViewById(imgvId);
        mainTV.setText(data.title);
        subTV.setText(data.sub_title);
        ImageLoader.getInstance().displayImage(data.image, imageView, options);
    }

    /**
     * The listener captures this data item, so each later load replaces it with a listener bound
     * to the new item.
     */
    private void filmClickOn(int llid, final HomePageModel.HomeMovieData data) {
        LinearLayout layout = (LinearLayout) view.findViewById(llid);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDSchemeUtils.openScheme(getActivity(), data.url);

            }
        });
    }

    /**
     * Each message 34 moves the carousel forward one page and posts mRunnable, which queues the
     * next message 6000 ms later. Pages therefore move every 6 seconds until onDestroy clears the
     * queue. The index only ever grows by one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 34) {
                mLunboVP.setCurrentItem(mLunboVP.getCurrentItem() + 1);
                post(mRunnable);
            }
        }
    };
    /**
     * The runnable schedules instead of sending at once, so every turn of the cycle waits 6000 ms;
     * getServerData and onCreateView both use it to start the chain.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessageDelayed(34, 6000);
        }
    };

}

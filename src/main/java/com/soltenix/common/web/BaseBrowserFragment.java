/*
 * Hosts a ScrollWebView inside the frag_browser layout and loads the url passed in the fragment
 * arguments. onCreate reads the arguments and picks the layout before CommFragment inflates it.
 * initViews then runs at whatever lifecycle point the load mode picks. It builds the web view
 * through initWebView, whose clients come from the subclass, adds it to the id_browser container
 * and starts loading. A scroll callback set before the view exists is held and attached in
 * initViews, and taps closer together than CLICK_INTERVAL are dropped.
 */
package com.soltenix.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltenix.common.utils.MdLog;
import com.soltenix.common.utils.WebUtils;
import com.soltenix.common.widet.ScrollWebView;
import com.soltenix.youyue.R;
import com.soltenix.youyue.util.AndroidUtil;

public abstract class BaseBrowserFragment extends CommFragment {
    private ScrollWebView mWebView;
    /**
     * Written by the subclass's web view client on each override check and page start.
     */
    public String mCurrentUrl;
    /**
     * Time in ms of the last ACTION_UP, shared by all taps; it starts at 0, so the first tap
     * always passes the interval check.
     */
    private long preClickTime;

    protected String mUrl;

    public static final int WHAT_LOAD_URL = 0x01;
    public static final long CLICK_INTERVAL = 400L;
    protected boolean isReload;
    /**
     * Held only while mWebView is still null; initViews attaches it once the view exists.
     */
    private ScrollWebView.OnScrollChangedCallback mOnScrollChangedCallback;
    private IFragmentListener mIFragmentListener;

    protected ViewGroup mWebViewLayout;
    protected ProgressBar mProgress;
    protected boolean isLoadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getArguments());
        // Must be set here, before CommFragment.onCreateView inflates mLayoutId.
        mLayoutId=R.layout.frag_browser;
    }

    @Override
    public void initViews() {
        // mRootView has already been inflated by CommFragment by the time any load mode calls
        // initViews.
        mWebViewLayout = (ViewGroup) mRootView.findViewById(R.id.id_browser);

        mWebView = initWebView();
        // Applies a callback that setOnScrollChangedCallback stored before the view existed.
        if (mOnScrollChangedCallback != null){
            mWebView.setOnScrollChangedCallback(mOnScrollChangedCallback);
        }
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallows an ACTION_UP that comes within CLICK_INTERVAL of the previous one. The
                // time is updated even when swallowed, so taps at 0, 300 and 650 ms lose the last
                // two (300 and 350 ms gaps).
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 如果两次点击时间间隔小于规定，则不触发
                    long curTime = System.currentTimeMillis();
                    if (curTime - preClickTime < CLICK_INTERVAL) {
                        preClickTime = curTime;
                        return true;
                    }
                    preClickTime = curTime;
                }
                return false;
            }
        });

        // Sets the app's user agent before the first load through the one-argument loadUrl.
        mWebView.getSettings().setUserAgentString(AndroidUtil.getUA());

        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebViewLayout.addView(mWebView);
        // Loads the argument url into the new view; processUrlLoading is the other path, and it
        // skips empty urls.
        loadUrl(mUrl);
    }



    @Override
    public void onDestroy() {
        mWebView.freeMemory();
        mWebView.destroy();
        super.onDestroy();
    }

    protected void initData(Bundle arguments) {
        // A missing "url" key leaves mUrl null, since Bundle.getString returns null for absent
        // keys.
        mUrl = arguments.getString("url");
    }

    /**
     * Subclasses supply both clients; the view itself comes from WebUtils.getCommonWebView.
     */
    protected ScrollWebView initWebView() {
        ScrollWebView webView = WebUtils.getCommonWebView(getActivity());
        webView.setWebViewClient(initWebViewClient());
        webView.setWebChromeClient(initWebChromeClient());
        return webView;
    }

    protected abstract WebViewClient initWebViewClient();

    protected abstract WebChromeClient initWebChromeClient();

    public void setOnScrollChangedCallback(ScrollWebView.OnScrollChangedCallback onScrollChangedCallback){
        // Before initViews the view does not exist, so the callback is kept for later; after it,
        // the callback goes straight to the view and the stored field is left unchanged.
        if (mWebView!=null){
            mWebView.setOnScrollChangedCallback(onScrollChangedCallback);
        }else{
            mOnScrollChangedCallback = onScrollChangedCallback;
        }
    }

    protected void processUrlLoading() {
        // Goes through the checked overload, so a null view or an empty or null mUrl loads
        // nothing.
        loadUrl(mWebView, mUrl);
    }

    protected void loadUrl(WebView webview, String url) {
        MdLog.d("frag loadurl == " + url + " , " + webview);
        if (webview != null && !TextUtils.isEmpty(url)) {
            // Replaces the user agent set in initViews with an empty string before this load.
            webview.getSettings().setUserAgentString("");
            webview.loadUrl(url);
        }
    }

    public void loadUrl(String url){
        mWebView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public IFragmentListener getmIFragmentListener() {
        return mIFragmentListener;
    }

    public void setmIFragmentListener(IFragmentListener mIFragmentListener) {
        this.mIFragmentListener = mIFragmentListener;
    }

    /**
     * Receives each page title from the subclass's chrome client.
     */
    public interface IFragmentListener{
        public void onTitleChanged(String title);
    }

    private View getErrorView() {
        return null;
    }

    /**
     * Null until initViews runs.
     */
    public WebView getCurrentWebView() {
        return mWebView;
    }

}

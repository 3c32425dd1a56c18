/*
 * Concrete browser fragment that initialises its views in onActivityCreated and ties a progress
 * bar, a title display and error flags to page loading. Its chrome client updates mProgress and
 * the activity's tv_title view and forwards titles to IFragmentListener. Its web view client adds
 * tracking of the current url and of load errors on top of BaseWebViewClient's link routing.
 */
package com.soltenix.common.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soltenix.youyue.R;

public class BrowserFragment extends BaseBrowserFragment {
    public BrowserFragment(){
        // Choosing LOAD_BYONCREATED makes CommFragment call initViews from onActivityCreated.
        setLoadByOncreated();
    }
    @Override
    protected WebViewClient initWebViewClient() {
        return new CustomWebViewClient(this);
    }

    @Override
    protected WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Skips updates once the fragment is detached or when no progress bar has been
                    // set.
                    if (getActivity() == null || mProgress == null) {
                        return;
                    }
                    mProgress.setProgress(newProgress);
                    // The bar is hidden at 100 and shown for any lower value, so a new load
                    // reporting 10 brings it back.
                    mProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The listener gets every title before the detach check below, so it is still
                    // told after detaching.
                    if (getmIFragmentListener() != null){
                        getmIFragmentListener().onTitleChanged(title);
                    }
                    // A title that arrives after the fragment is detached is not shown.
                    if (getActivity() == null) {
                        return;
                    }
                    // tv_title is looked up in the host activity's layout, not in this fragment's
                    // view.
                    TextView tit = (TextView)getActivity().findViewById(R.id.tv_title);
                    tit.setText(title);
                }

                @Override
                public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Grants twice the estimated size each time the quota is exceeded; an estimate
                    // of 5 MB grants 10 MB.
                    quotaUpdater.updateQuota(estimatedSize * 2);
                }
        };
    }

    private class CustomWebViewClient extends BaseWebViewClient{

        public CustomWebViewClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records every url the view is asked to navigate to, including app-scheme links that
            // parseUrl then consumes.
            mCurrentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mCurrentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished page clears both flags.
            isLoadError = false;
            isReload = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            super.onReceivedError(view, errorCode, description, url);
            // Set after the base class has already tried parseUrl on the failing url.
            isLoadError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The default handler cancels the load, and the flag then marks it failed.
            isLoadError = true;
        }
    }
}

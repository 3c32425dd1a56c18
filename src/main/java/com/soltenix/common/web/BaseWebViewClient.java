/*
 * Routes web view navigation through parseUrl, which takes links whose scheme and host equal
 * JDConfig.SCHEME and JDConfig.JD_HOST and handles them natively instead of loading them. It then
 * branches three ways on the path. Paths under /bc/ either send a signed-out user to LoginActivity
 * or go to JDSchemeUtils.processBaicuanUrl. Paths under /share open a ShareSDK share sheet built
 * from the url's query parameters and report a completed share to the server. Any other path goes
 * to JDSchemeUtils.openScheme. The constructor fixes the fragment and activity that all of these
 * branches use, and subclasses extend the page callbacks.
 */
package com.soltenix.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.soltenix.common.alibaba.AlibabaSDKManager;
import com.soltenix.common.config.JDConfig;
import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.common.utils.MdLog;
import com.soltenix.common.utils.Parameters;
import com.soltenix.common.utils.UrlUtils;
import com.soltenix.youyue.YouYueApplication;
import com.soltenix.youyue.activity.LoginActivity;
import com.soltenix.youyue.model.BaseModel;
import com.soltenix.youyue.util.AndroidUtil;

import java.util.HashMap;

/**
 * Handles links in the app's own scheme; parseUrl returns true when a link was consumed.
 */
public abstract class BaseWebViewClient extends WebViewClient {
    /**
     * Activity of the fragment passed to the constructor; it starts LoginActivity and serves as
     * context for the scheme handlers.
     */
    protected Activity activity;
    protected Fragment fragment;
    /**
     * Set in onComplete and kept on this client, so it holds the last matched channel across
     * shares and stays null until one of the two named platforms completes.
     */
    String channel=null;


    public BaseWebViewClient(Fragment fragment) {
        // A fragment nested in another is replaced by its parent, one level up, and that parent is
        // what the scheme handlers receive; a top-level fragment is kept as is.
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null) {
            this.fragment = parentFragment;
        }else{
            this.fragment = fragment;
        }
        // Read from the fragment as passed, so it is null if that fragment is not attached yet.
        activity = fragment.getActivity();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A failing url in the app's scheme goes to parseUrl, and when that consumes it the
        // default error handling does not run.
        if (!parseUrl(view,failingUrl)){
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MdLog.d("shouldOverrideUrlLoading === " + url);
        // Returning true tells the web view the url was handled here and must not be loaded.
        return parseUrl(view,url) ? true : super.shouldOverrideUrlLoading(view, url);
    }


    protected boolean parseUrl(WebView view, String url) {
        // For example, a url with the app's scheme and host and the path "/share?title=a" yields
        // path "/share" and reaches the share branch below.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        MdLog.d("shouldOverrideUrlLoading === " +path+" , "+ url);
        if (JDConfig.SCHEME.equals(scheme)){
            if (JDConfig.JD_HOST.equals(host)){
                if (path.startsWith("/bc/")){
                    // The user counts as signed in if either the cache holds a user_id or
                    // checklogin() reports a session; the login screen opens only when both fail.
                    if (CacheUtil.mCache.getAsString("user_id") == null&&!AlibabaSDKManager.checklogin()){
                        Intent intent =new Intent(activity,LoginActivity.class);
                        // The link goes to LoginActivity under "url" with request code 4, so the
                        // result comes back to the activity's onActivityResult.
                        intent.putExtra("url",url);
                        activity.startActivityForResult(intent,4);
                    }else {
                        JDSchemeUtils.processBaicuanUrl(view, activity, fragment, url);
                    }
                    // Both branches consume the link, so the web view does not load it even when
                    // the login screen opens.
                    return true;
                }else if(path.startsWith("/share")){

                    // The values are final so the anonymous share callback below can read them.
                    Parameters parameters= UrlUtils.getParamsFromUrl(url);

                    final String content=parameters.getParameter("content");
                    final String contenturl=parameters.getParameter("share_url");
                    final String title=parameters.getParameter("title");
                    final String imgurl=parameters.getParameter("img");
                    final String share_page_type=parameters.getParameter("share_page_type");
                    final String page_type_id=parameters.getParameter("page_type_id");
                    // Initialised with the application instance before each share.
                    ShareSDK.initSDK(YouYueApplication.getInstance());
                    OnekeyShare oks = new OnekeyShare();
                    oks.disableSSOWhenAuthorize();
                    //关闭sso授权
                    oks.setTitle(title);
                    // title标题
                    oks.setText(content);
                    // text是分享文本
                    oks.setImageUrl(imgurl);
                    // imageUrl是图片的网络路径
                    oks.setUrl(contenturl);
                    //回调信息，分享成功后上报分享记录

                    oks.setCallback(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Read from the user_info preferences with an empty-string fallback,
                            // while the login check above reads the cache instead.
                            String user_id = YouYueApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_id", "");
                            // Maps the platform name to a channel code: "Wechat" gives 2 and
                            // "WechatMoments" gives 1, and any other name leaves channel as it
                            // was.
                            if (platform.getDb().getPlatformNname()!=null){
                                if (platform.getDb().getPlatformNname().equals("Wechat")){
                                    channel="2";
                                }else if (platform.getDb().getPlatformNname().equals("WechatMoments")){
                                    channel="1";
                                }
                            }
                            // For example, user_id 7 with channel 2 yields
                            // Share/share?user_id=7&device_id=...&channel=2&...; success shows a
                            // toast and a failed report is ignored.
                            ApiHtppConn.connUrl("Share/share?user_id="+user_id+"&device_id="+ AndroidUtil.getIMEI(activity)+"&channel="+channel+"&share_page_type="+share_page_type+"&page_type_id="+page_type_id, true, new ApiHtppConn.HttpModelHandler<BaseModel>() {
                                @Override
                                protected void onSuccess(BaseModel baseModel) {
                                    Toast.makeText(YouYueApplication.getInstance(),"分享成功",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(Exception ex) {

                                }
                            });
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            Toast.makeText(YouYueApplication.getInstance(),"分享失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Toast.makeText(YouYueApplication.getInstance(),"取消分享",Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Shows the sheet with the application instance as context rather than the
                    // activity.
                    oks.show(YouYueApplication.getInstance());
                    return true;
                }else {
                    // Any other path under the app's host is handed to openScheme and also
                    // consumed.
                    JDSchemeUtils.openScheme(activity, url);
                    return true;
                }
            }

        }
        // Links with another scheme or host fall through to the web view's default handling.
        return false;
    }
}

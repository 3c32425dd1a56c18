/*
 * Shows a web page in a BrowserFragment, with a back button that finishes the activity and, for
 * some pages, a share button. The page URL comes from the "url2" extra. For URLs containing
 * "/jump", a noshare parameter of "1" hides the share button; any other value makes the button
 * call the page's openNativeShareWin function through the fragment's current WebView. The fragment
 * gets the intent's data URI and extras as arguments when first created, and is found again by its
 * "single_pane" tag after the activity is recreated.
 */
package com.soltenix.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.common.utils.MdLog;
import com.soltenix.common.utils.Parameters;
import com.soltenix.common.utils.UrlUtils;
import com.soltenix.common.web.BrowserFragment;
import com.soltenix.youyue.R;

public class CommWebActivity extends FragmentActivity {
	private String mUrl;
	private View back;
	private View share;
    /**
     * Assigned in onCreate only after the share listener is attached; the listener reads this
     * field at click time, so it sees the fragment created or restored below.
     */
    BrowserFragment customBrowserFragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_browser);
		
		mUrl = getIntent().getStringExtra("url2");
		back = findViewById(R.id.iv_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommWebActivity.this.finish();
			}
		});
		share = findViewById(R.id.iv_share);
		Parameters mParameters = UrlUtils.getParamsFromUrl(mUrl);
		// indexOf must be greater than 0, so a URL that begins with "/jump" does not match. When
		// the URL does not match, the share view gets no listener and keeps its layout visibility.
		if (mUrl.indexOf("/jump")>0) {
//			受限制的
			if (mParameters.getParameter("noshare").equals("1")) {
				share.setVisibility(View.GONE);
			} else {
				share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The fragment and its WebView are checked for null because a click can
						// arrive before the fragment has created its page.
						if(customBrowserFragment!=null){
				            final WebView web = customBrowserFragment.getCurrentWebView();
				            String javaScript = "javascript:(function() { openNativeShareWin()})()";//调用js
				            if(web!=null){
				            	web.loadUrl(javaScript);//load进去
				            }
				        }
					}
				});
			} 
		}
		
		
		Intent intent = getIntent();
        customBrowserFragment = null;
        // A null saved state means first creation. Otherwise the fragment manager has already
        // restored the fragment, and replacing it again would discard that state, so the existing
        // instance is looked up by the same tag used in the commit.
        if (savedInstanceState == null) {
            // First-time init; create fragment for first pane
            customBrowserFragment = new BrowserFragment();
            customBrowserFragment.setArguments(intentToFragmentArguments(intent));
            getSupportFragmentManager().beginTransaction().replace(R.id.id_browser, customBrowserFragment, "single_pane").commit();
        }
        else{
            // Fragment already created and state restored.
            customBrowserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("single_pane");
        }
   

	}
	
	
	


    /*
     * Copies the intent's data URI and extras into fragment arguments.
     */
    public Bundle intentToFragmentArguments(Intent intent) {
        // A null intent gives an empty bundle. The data URI is stored under "_uri", and every
        // extra is copied as well, so the fragment also receives "url2".
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }

        final Bundle extras = intent.getExtras();
        MdLog.d("put frag == " + extras);
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }

        return arguments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // The Alibaba SDK's callback context sees every result first. Its exceptions are caught
         // so the result-code switch below still runs.
         try{
               // 手淘处理模块
               CallbackContext.onActivityResult(requestCode, resultCode,data);
           } catch (Exception e){
        	   e.printStackTrace();
           }

        switch (resultCode) {
            // Result code 4 carries a URL in the "url" extra, which
            // JDSchemeUtils.processBaicuanUrl then handles with this activity as context.
            case 4:
                String url = data.getStringExtra("url");
                JDSchemeUtils.processBaicuanUrl(null,CommWebActivity.this, null, url);
                break;

            default:
                break;

        }

    }

}

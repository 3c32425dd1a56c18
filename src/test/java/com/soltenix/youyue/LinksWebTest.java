/*
 * Tests how app links are handled. JDBridgeActivity turns jump links into CommWebActivity pages
 * and native links into the list screens, and ignores everything else. CommWebActivity hosts a
 * BrowserFragment whose WebView handles share, back and title updates. Its WebViewClient
 * intercepts in-page links: some need a login before calling the trade service, some report a
 * share to ApiStub, and some start other screens. Links are built as implicit VIEW intents limited
 * to the app's package, so only the manifest's filters decide where they go.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.sdk.android.trade.StandInTradeService;
import com.soltenix.common.activity.CommWebActivity;
import com.soltenix.common.activity.JDBridgeActivity;
import com.soltenix.common.config.JDConfig;
import com.soltenix.common.web.BrowserFragment;
import com.soltenix.youyue.activity.CartoonAroundActivity;
import com.soltenix.youyue.activity.FashionFilmActivity;
import com.soltenix.youyue.activity.FilmGroundActivity;
import com.soltenix.youyue.activity.LoginActivity;
import com.soltenix.youyue.activity.WalkIntoFilmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class LinksWebTest extends AppTest {
    private static final String PAGE = "http://h5.app-host.example/a.html";
    /**
     * JUMP carries the page URL, encoded, in its url parameter, plus nav, noshare and display
     * flags; one test flips noshare to 1 to hide the share button.
     */
    private static final String JUMP = "zmbb://www.app-host.example/jump?url=" + Uri.encode(PAGE) + "&nav=1&noshare=0&display=0";

    private static Intent link(String url) {
        // setPackage limits resolution to the app's own activities.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_DEFAULT).setPackage(JDConfig.PACKAGE_NAME);
    }

    @Test
    public void bridgeOpensJumpAndNativeLinksAndNothingElse() throws Exception {
        // The bridge passes the decoded page as url and the whole jump link as url2, then
        // finishes.
        Activity bridge = openLink(link(JUMP));
        Intent page = shadowOf(bridge).getNextStartedActivity();
        assertEquals(CommWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("url"));
        assertEquals(JUMP, page.getStringExtra("url2"));
        assertTrue(bridge.isFinishing());

        String[] names = {"movieFashion", "cartoonNearby", "gotoMovie", "movieCategory"};
        Class<?>[] screens = {FashionFilmActivity.class, CartoonAroundActivity.class, WalkIntoFilmActivity.class, FilmGroundActivity.class};
        for (int i = 0; i < names.length; i++) {
            bridge = openLink(link("zmbb://www.app-host.example/native?name=" + names[i]));
            assertEquals(screens[i].getName(), shadowOf(bridge).getNextStartedActivity().getComponent().getClassName());
        }
        // Only the native path is acted on: another path, or an unknown name, starts nothing, and
        // the bridge still finishes.
        bridge = openLink(link("zmbb://www.app-host.example/other?name=movieFashion"));
        assertNull(shadowOf(bridge).getNextStartedActivity());
        bridge = openLink(link("zmbb://www.app-host.example/native?name=unknown"));
        assertNull(shadowOf(bridge).getNextStartedActivity());
        assertTrue(bridge.isFinishing());
        // A different host matches no filter, so resolve returns null; if the bridge is started
        // directly anyway, it ignores the link and finishes.
        assertNull(resolve(link("zmbb://www.elsewhere.example/native?name=movieFashion")));
        bridge = Robolectric.buildActivity(JDBridgeActivity.class, link("zmbb://www.elsewhere.example/native?name=movieFashion")).setup().get();
        assertNull(shadowOf(bridge).getNextStartedActivity());
        assertTrue(bridge.isFinishing());
    }

    private static CommWebActivity web(String url2) {
        // url is the page to load; url2 is the jump link whose flags set up the page's controls.
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("url2", url2);
        CommWebActivity activity = Robolectric.buildActivity(CommWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(CommWebActivity activity) {
        // The page's WebView belongs to the BrowserFragment tagged single_pane.
        return ((BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("single_pane")).getCurrentWebView();
    }

    @Test
    public void webPageLoadsTheUrlSharesThroughThePageAndGoesBack() {
        CommWebActivity activity = web(JUMP);
        WebView web = webView(activity);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(1, ((ViewGroup) web.getParent()).getChildCount());
        activity.findViewById(R.id.iv_share).performClick();
        // Share is sent into the page as a javascript: URL calling openNativeShareWin.
        assertEquals("javascript:(function() { openNativeShareWin()})()", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        CommWebActivity noShare = web(JUMP.replace("noshare=0", "noshare=1"));
        assertEquals(View.GONE, noShare.findViewById(R.id.iv_share).getVisibility());

        WebView page = webView(noShare);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        chrome.onReceivedTitle(page, "A");
        assertEquals("A", ((TextView) noShare.findViewById(R.id.tv_title)).getText().toString());
        // After the fragment is removed, a late title callback must not throw; reaching the end of
        // the test is the check.
        noShare.getSupportFragmentManager().beginTransaction().remove(noShare.getSupportFragmentManager().findFragmentByTag("single_pane")).commitNow();
        chrome.onReceivedTitle(page, "B");
    }

    @Test
    public void inPageLinksLogInTradeShareAndOpen() {
        CommWebActivity activity = web(JUMP);
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();

        String cart = "zmbb://www.app-host.example/bc/showCart";
        // The cart link is consumed (returns true) and first asks LoginActivity for a result under
        // request code 4, passing the link along so it can be run afterwards.
        assertTrue(client.shouldOverrideUrlLoading(web, cart));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);
        assertEquals(cart, login.intent.getStringExtra("url"));
        // Returning a result under code 4 sends the cart link on to the trade service, which
        // records showCart; waitFor pumps until the request appears.
        shadowOf(activity).receiveResult(login.intent, 4, login.intent);
        waitFor("the cart", () -> StandInTradeService.requests().contains("showCart"));

        // The link's share_page_type and page_type_id reach the stub's share report as channel and
        // page_type_id.
        assertTrue(client.shouldOverrideUrlLoading(web, "zmbb://www.app-host.example/share?content=c&share_url=" + Uri.encode(PAGE)
                + "&title=t&img=i&share_page_type=2&page_type_id=9"));
        waitFor("share report", () -> API.shareReports().size() == 1);
        Map<String, String> report = API.shareReports().get(0);
        assertEquals("2", report.get("channel"));
        assertEquals("9", report.get("page_type_id"));

        // A native link inside the page is resent as a VIEW intent with the same URI instead of
        // loading in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "zmbb://www.app-host.example/native?name=gotoMovie"));
        assertEquals("zmbb://www.app-host.example/native?name=gotoMovie", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

/*
 * Feeds trade links under the app's bc path to JDSchemeUtils.processBaicuanUrl and checks which
 * trade call each link becomes and with what arguments, using the request strings
 * StandInTradeService records. Each test gets a new Activity and WebView. The trade helper waits
 * for one more request that is not a sign-in, then idles the main looper, so that any callback
 * script is in the WebView before the test reads getLastLoadedUrl. The fcb and scb query
 * parameters name page functions that receive the failure or success result.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.sdk.android.trade.StandInTradeService;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.JDSchemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class TradeTest extends AppTest {
    /**
     * Prefix every trade link here is built on; isBaicuanUrl accepts it and isScheme rejects it.
     */
    private static final String BC = "zmbb://www.app-host.example/bc/";
    private Activity activity;
    private WebView web;

    @Before
    public void page() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real WebView lets its shadow report the javascript: URL loaded for callbacks.
        web = new WebView(activity);
    }

    /** Hands a link to the trade bridge and returns the trade request it made. */
    private String trade(String link) {
        // Counts before the call so that the wait below ends on the request this link caused, not
        // an earlier one.
        final int before = tradeRequests();
        JDSchemeUtils.processBaicuanUrl(web, activity, null, BC + link);
        waitFor("trade request", () -> tradeRequests() > before);
        // Drains the main looper so that any callback posted there has been loaded into the
        // WebView when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> requests = StandInTradeService.requests();
        // The last recorded request is taken as this link's.
        return requests.get(requests.size() - 1);
    }

    /** Requests other than sign-in, which comes first when nobody is signed in. */
    private static int tradeRequests() {
        int count = 0;
        // Iterates over an array copy, so the count is not taken on the live list while requests
        // may still be appended; e.g. [showLogin, showCart] counts 1.
        for (String request : StandInTradeService.requests().toArray(new String[0])) {
            count += "showLogin".equals(request) ? 0 : 1;
        }
        return count;
    }

    @Test
    public void eachPathSignsInFirstAndReachesItsTradeCall() {
        // The cached taoke_id and user_id show up only as pid and isv_code of showTaokeItemDetail
        // below; the other taoke calls show pid=null.
        CacheUtil.mCache.put("taoke_id", "mm_1");
        CacheUtil.mCache.put("user_id", "1000");
        assertEquals("showCart", trade("showCart"));
        assertEquals("showLogin", StandInTradeService.requests().get(0));
        // Each item is comma-separated fields shown as first/second x quantity, so 101,201,2
        // becomes 101/201x2; unionid arrives as isv.
        assertEquals("showOrder isv=u1 items=101/201x2;", trade("showOrder?items=101,201,2&unionid=u1"));
        assertEquals("showOrderWithSKU title=T itemId=7 isv=u2", trade("showOrderWithSku?title=T&itemId=7&unionid=u2"));
        assertEquals("showTaokeOrder item=101/201x1 pid=null unionId=u3", trade("showOrderTaoke?items=101,201&unionid=u3"));
        assertEquals("showTaoKeOrderWithSKU title=T itemId=7 pid=null unionId=u4",
                trade("showOrderTaokeWithSku?title=T&itemId=7&unionid=u4"));
        assertEquals("showItemDetail itemId=7 itemType=2", trade("showItemDetail?itemId=7&itemType=2"));
        assertEquals("addItem2Cart title=T itemId=7", trade("addItemToCart?title=T&itemId=7"));
        // This path reads taokeunionid, not unionid.
        assertEquals("addTaoKeItem2Cart title=T itemId=7 pid=null unionId=u5",
                trade("addTaokeItem2Cart?title=T&itemId=7&taokeunionid=u5"));
        // A non-numeric itemType x comes out as 0, and the cached user_id becomes isv_code.
        assertEquals("showTaokeItemDetail itemId=7 itemType=0 pid=mm_1 unionId=u6 isv_code=1000",
                trade("showTaokeItemDetailByOpenItemId?itemId=7&itemType=x&unionId=u6"));
        // The url parameter is percent-decoded before it reaches showPage.
        assertEquals("showPage title=T url=http://h5.app-host.example/p.html",
                trade("showPage?title=T&url=http%3A%2F%2Fh5.app-host.example%2Fp.html"));
    }

    @Test
    public void unpaidAnswerCallsFcbAndPaidAnswerCallsScb() {
        trade("showCart?fcb=page.failed&scb=page.paid");
        // By default the trade call fails, so fcb is called with code 10010 and the message as a
        // quoted string, inside an immediately invoked function.
        assertEquals("javascript:(function() {page.failed(10010,\"stand-in: no payment made\")})()", shadowOf(web).getLastLoadedUrl());

        TradeResult paid = new TradeResult();
        paid.paySuccessOrders = Arrays.asList(11L, 22L);
        // answerNextPaid makes the next call succeed; scb then gets paySuccessOrders joined by
        // commas, so 11 and 22 give "11,22".
        StandInTradeService.answerNextPaid(paid);
        trade("showCart?fcb=page.failed&scb=page.paid");
        assertEquals("javascript:(function() {page.paid({\"paySuccessOrders\":\"11,22\"})})()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void showPageFailureCallsFcbWithTheMessageLiteral() {
        // A failed showPage also goes to fcb, with the same code and message text.
        trade("showPage?title=T&url=http%3A%2F%2Fh5.app-host.example%2Fp.html&scb=page.done&fcb=page.failed");
        assertEquals("javascript:(function() {page.failed(10010,\"stand-in: no payment made\")})()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void orderItemsAreSplitByTabWithQuantityOneByDefault() {
        // Items are split on the text TAB and empty pieces are skipped. A missing or empty
        // quantity gives 1, a fourth field such as 9 is ignored, and an item with only one field
        // has null as its second.
        assertEquals("showOrder isv=null items=101/201x2;102/202x1;103/203x1;104/nullx1;",
                trade("showOrder?items=101,201,2TAB102,202TABTAB103,203,,9TAB104"));
        // A single item with no TAB works as a list of one.
        assertEquals("showTaokeOrder item=104/nullx1 pid=null unionId=null", trade("showOrderTaoke?items=104"));
    }

    @Test
    public void aCallbackThatIsNotAFunctionNameIsNotCalled() {
        // fcb must look like a function name; anything else, such as an expression with
        // parentheses, is never called, so nothing is loaded.
        trade("showCart?fcb=alert(document.cookie)");
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void schemeChecksTellAppLinksFromTradeLinks() {
        assertTrue(JDSchemeUtils.isScheme("zmbb://www.app-host.example/jump?url=x"));
        // Both checks share one scheme: a bc path makes a trade link, not an app link.
        // isBaicuanUrl accepts only the app's host, and isScheme rejects http links and null.
        assertFalse(JDSchemeUtils.isScheme(BC + "showCart"));
        assertTrue(JDSchemeUtils.isBaicuanUrl(BC + "showCart"));
        assertFalse(JDSchemeUtils.isBaicuanUrl("zmbb://www.elsewhere.example/bc/showCart"));
        assertFalse(JDSchemeUtils.isScheme("http://www.app-host.example/jump"));
        assertFalse(JDSchemeUtils.isScheme(null));
    }
}

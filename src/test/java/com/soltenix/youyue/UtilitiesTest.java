/*
 * Checks small helpers in isolation, each test building what it needs from the Robolectric
 * application: resource bitmap caching, MainActivity's immersive toggle, DTO toString, the thread
 * pool, the outside WebView, URL parameter parsing with JavaScript string quoting, and ACache
 * persistence.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;

import com.soltenix.common.utils.ACache;
import com.soltenix.common.utils.Parameters;
import com.soltenix.common.utils.UrlUtils;
import com.soltenix.common.utils.WebUtils;
import com.soltenix.youyue.activity.MainActivity;
import com.soltenix.youyue.data.LogInData;
import com.soltenix.youyue.http.ThreadPoolDo;
import com.soltenix.youyue.util.PictureUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UtilitiesTest extends AppTest {

    @Test
    public void resourceBitmapsAreCachedByResourceId() {
        // getBitmapInRes keys its cache by resource id, so the same id returns the same Bitmap
        // instance, and getBitmapDrawable wraps that same instance.
        Bitmap anchor = PictureUtils.getBitmapInRes(RuntimeEnvironment.getApplication(), R.drawable.anchor);
        assertNotNull(anchor);
        assertSame(anchor, PictureUtils.getBitmapInRes(RuntimeEnvironment.getApplication(), R.drawable.anchor));
        assertSame(anchor, ((BitmapDrawable) PictureUtils.getBitmapDrawable(RuntimeEnvironment.getApplication(), R.drawable.anchor)).getBitmap());
    }

    @Test
    public void hideyBarToggledTwiceRestoresTheFlags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        int before = decor.getSystemUiVisibility();
        // The first toggle sets immersive-sticky and fullscreen; the second must clear exactly
        // those, restoring the earlier value rather than zero.
        main.toggleHideyBar();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        main.toggleHideyBar();
        assertEquals(before, decor.getSystemUiVisibility());
    }

    @Test
    public void dtoToStringIsItsSubclassAsJson() {
        LogInData user = new LogInData();
        user.id = "1000";
        user.mobile = "13800138000";
        // Only the fields that were set appear, in this order; fields left null are omitted from
        // the JSON.
        assertEquals("{\"id\":\"1000\",\"mobile\":\"13800138000\"}", user.toString());
    }

    @Test
    public void threadPoolRunsAThreadsWork() throws InterruptedException {
        final CountDownLatch ran = new CountDownLatch(1);
        // executeThread takes a Thread, but only its run is needed here; the latch bounds the wait
        // at five seconds.
        ThreadPoolDo.getInstance().executeThread(new Thread() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void outsideWebViewTakesTheGivenUserAgent() {
        // The user agent is taken as given, and JavaScript is enabled on the returned view.
        WebView web = WebUtils.getOutSideWebView(RuntimeEnvironment.getApplication(), "agent/1.0");
        assertEquals("agent/1.0", web.getSettings().getUserAgentString());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void urlParametersAreDecodedAndMissingOnesNull() {
        // Values are percent-decoded, including UTF-8 sequences and an encoded URL. A bare name=
        // gives an empty string, the #fragment is not part of the last value, and an absent name
        // gives null.
        Parameters params = UrlUtils.getParamsFromUrl("zmbb://h/jump?url=http%3A%2F%2Fx.example%2Fa%3Fb%3D1&empty=&t=%E4%BD%A0#frag");
        assertEquals("http://x.example/a?b=1", params.getParameter("url"));
        assertEquals("", params.getParameter("empty"));
        assertEquals("你", params.getParameter("t"));
        assertNull(params.getParameter("missing"));
        // A URL with no query at all also gives null rather than failing.
        assertNull(UrlUtils.getParamsFromUrl("zmbb://h/jump").getParameter("url"));
        // generateJsParamStr wraps the text in double quotes and escapes inner quotes and the
        // newline, ready to pass as a JavaScript argument.
        assertEquals("\"say \\\"hi\\\"\\n\"", UrlUtils.generateJsParamStr("say \"hi\"\n"));
    }

    @Test
    public void cacheSurvivesANewInstance() {
        // A URL serves as the key; a value put through one instance is read through another, and
        // remove deletes it for later instances too.
        ACache.get(RuntimeEnvironment.getApplication()).put("http://api.example/Sys?x=1", "{\"a\":1}");
        ACache again = ACache.get(RuntimeEnvironment.getApplication());
        assertEquals("{\"a\":1}", again.getAsString("http://api.example/Sys?x=1"));
        again.remove("http://api.example/Sys?x=1");
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("http://api.example/Sys?x=1"));
    }
}

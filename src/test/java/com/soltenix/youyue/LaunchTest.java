/*
 * Checks the two jobs of LauncherActivity: saving the startup settings from ApiStub into
 * CacheUtil.mCache, and opening MainActivity after a delay. The cached values are compared with
 * the stub's data, and the delay is bracketed in looper time.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.activity.LauncherActivity;
import com.soltenix.youyue.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void launcherCachesStartupAndOpensMainAfterTwoSeconds() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ImageView splash = launcher.findViewById(R.id.first_page);
        assertEquals(R.drawable.page_0, shadowOf(splash.getDrawable()).getCreatedFromResId());

        // The phone key serves as the signal that the settings response has been written to the
        // cache.
        waitFor("startup settings", () -> CacheUtil.mCache.getAsString("phone") != null);
        assertEquals("400-800-1234", CacheUtil.mCache.getAsString("phone"));
        assertEquals("yes", CacheUtil.mCache.getAsString("head_line"));
        assertEquals("yes", CacheUtil.mCache.getAsString("unitelogin"));
        assertEquals("mm_100_200_300", CacheUtil.mCache.getAsString("taoke_id"));
        // home_top_logo is stored as a full URL on the stub's host.
        assertTrue(CacheUtil.mCache.getAsString("home_top_logo").startsWith(API.baseUrl()));

        // After 1.5 s nothing has started; 0.6 s later MainActivity has started and the launcher
        // is finishing, so the delay is between 1.5 and 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}

/*
 * Walks the app's startup path. It builds LauncherActivity, advances looper time by two seconds so
 * that its delayed start of MainActivity fires, then builds MainActivity from that intent and
 * waits for the home data. Instead of asserting content, it prints a text summary of the carousel
 * size, category names and the movie flash and cartoon titles, which shows what the served data
 * renders to.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltenix.youyue.activity.LauncherActivity;
import com.soltenix.youyue.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start (README): launches the app as the host does and prints its home screen. Not part of
 * the default test run.
 */
public class LaunchApp extends AppTest {

    @Test
    public void start() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Two seconds of looper time covers the launcher's delay, which LaunchTest places between
        // 1.5 and 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the launcher's own intent keeps any extras the launcher set.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Same readiness signal HomeTest uses: the carousel gets an adapter once the home data has
        // been bound.
        waitFor("home page", () -> ((ViewPager) main.findViewById(R.id.lun_bo_viewpager)).getAdapter() != null);
        StringBuilder screen = new StringBuilder("Home screen\n");
        screen.append("carousel: ").append(((ViewGroup) main.findViewById(R.id.my_radio_group)).getChildCount()).append(" images\n");
        screen.append("categories:");
        for (int id : new int[] {R.id.type0_TV, R.id.type1_TV, R.id.type2_TV, R.id.type3_TV}) {
            screen.append(' ').append(((TextView) main.findViewById(id)).getText());
        }
        screen.append("\nmovie flash:");
        for (int id : new int[] {R.id.main_TV0, R.id.main_TV1, R.id.main_TV3, R.id.main_TV2, R.id.main_TV4}) {
            screen.append(" | ").append(((TextView) main.findViewById(id)).getText());
        }
        screen.append("\ncartoons:");
        for (int id : new int[] {R.id.cartoon_TV0, R.id.cartoon_TV1, R.id.cartoon_TV2, R.id.cartoon_TV3, R.id.cartoon_TV4}) {
            screen.append(" | ").append(((TextView) main.findViewById(id)).getText());
        }
        System.out.println(screen);
    }
}

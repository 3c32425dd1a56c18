/*
 * Tests the home tab of MainActivity against the data ApiStub serves. It covers how each section
 * is bound and the link each entry opens, the carousel's six-second timer and dot indicator, the
 * adapter with two pages or none, pull-to-refresh, the back-to-top anchor, and the cache keys that
 * drive the headline and the update dialogs. Each test builds a fresh MainActivity through
 * homeController, which waits until the carousel has an adapter. Clicks are checked by popping the
 * shadow activity's queue of started intents, so each read consumes the intent it returns.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.activity.CartoonAroundActivity;
import com.soltenix.youyue.activity.FashionFilmActivity;
import com.soltenix.youyue.activity.MainActivity;
import com.soltenix.youyue.activity.WalkIntoFilmActivity;
import com.soltenix.youyue.adapter.LunBoPagerAdapter;
import com.soltenix.youyue.fragment.HomeFragment;
import com.soltenix.youyue.model.HomePageModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class HomeTest extends AppTest {

    private static MainActivity home() {
        return homeController().get();
    }

    private static ActivityController<MainActivity> homeController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // A non-null carousel adapter signals that the home data has arrived; the extra idle then
        // runs whatever the binding posted to the main looper.
        waitFor("home page", () -> ((ViewPager) main.findViewById(R.id.lun_bo_viewpager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View anchor(MainActivity main) throws Exception {
        // The fragment is looked up in the R.id.content container; renaming the floatView field
        // breaks this lookup with NoSuchFieldException.
        HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        java.lang.reflect.Field field = HomeFragment.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return (View) field.get(fragment);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String linkOf(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity pops the intent the click just queued; if the click started
        // nothing, it returns null and getDataString throws NullPointerException.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void homeBindsEverySectionAndEachEntryOpensItsLink() throws Exception {
        MainActivity main = home();
        // The radio group holds one dot per carousel image in the served data.
        assertEquals(3, ((RadioGroup) main.findViewById(R.id.my_radio_group)).getChildCount());
        assertEquals("时尚短片", text(main, R.id.type0_TV));
        assertEquals("影视广场", text(main, R.id.type3_TV));
        assertEquals("flash 标题 2", text(main, R.id.main_TV3));
        assertEquals("flash 副标题 4", text(main, R.id.sub_TV4));
        assertEquals("cartoon 标题 4", text(main, R.id.cartoon_TV4));

        main.findViewById(R.id.type0_LL).performClick();
        Intent tile = shadowOf(main).getNextStartedActivity();
        // The category tile fires a native link rather than a screen; openLink resolves it through
        // the manifest, and the bridge it reaches starts FashionFilmActivity.
        assertEquals("zmbb://www.app-host.example/native?name=movieFashion", tile.getDataString());
        assertEquals(FashionFilmActivity.class.getName(),
                shadowOf(openLink(tile)).getNextStartedActivity().getComponent().getClassName());

        // Each entry's page URL is percent-encoded inside its link, so the checks match encoded
        // fragments such as %2F.
        assertTrue(linkOf(main, R.id.cartoon_img).contains("hot%2F1.html"));
        assertTrue(linkOf(main, R.id.movie_flash_hot).contains("flash%2Fhot.html"));
        assertTrue(linkOf(main, R.id.fashion_ll2).contains("flash%2F2.html"));
        assertTrue(linkOf(main, R.id.cartoon_ll3).contains("cartoon%2F3.html"));
        assertTrue(linkOf(main, R.id.walk_into_img2).contains("walk%2F2.html"));
        ViewPager carousel = main.findViewById(R.id.lun_bo_viewpager);
        // The pager's first child is a page view; clicking it opens that banner's link.
        carousel.getChildAt(0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("banner%2F"));

        Class<?>[] more = {FashionFilmActivity.class, CartoonAroundActivity.class, WalkIntoFilmActivity.class};
        int[] moreIds = {R.id.more_tab0_RL, R.id.more_tab1_RL, R.id.more_tab2_RL};
        // The three "more" headers open, in order, the three list screens named in the array
        // above.
        for (int i = 0; i < 3; i++) {
            main.findViewById(moreIds[i]).performClick();
            assertEquals(more[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void carouselAdvancesEverySixSeconds() {
        MainActivity main = home();
        ViewPager carousel = main.findViewById(R.id.lun_bo_viewpager);
        RadioGroup dots = main.findViewById(R.id.my_radio_group);
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
        // The main looper's clock is virtual: at 5.9 s the page is still 0, and 0.2 s later it is
        // 1 with the second dot checked, so the period falls between 5.9 and 6.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(0, carousel.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, carousel.getCurrentItem());
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
    }

    @Test
    public void anAdapterOfTwoImagesKeepsTheCurrentPageAndOneOfNoneHasNoPages() {
        // A bare Activity lets the adapter run without MainActivity or the home data.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        LunBoPagerAdapter two = new LunBoPagerAdapter(activity,
                Arrays.asList(new HomePageModel.HomeHot(), new HomePageModel.HomeHot()), new RadioGroup(activity));
        pager.setAdapter(two);
        pager.addOnPageChangeListener(two);
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter also listens for page changes; after items 1 and 2 are set on two images,
        // the pager must still hold two page views.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getChildCount());

        // With an empty image list, requesting item 1 must run the listener without failing, and
        // the pager shows no pages.
        LunBoPagerAdapter none = new LunBoPagerAdapter(activity, new ArrayList<HomePageModel.HomeHot>(), new RadioGroup(activity));
        pager.setAdapter(none);
        pager.addOnPageChangeListener(none);
        pager.setCurrentItem(1, false);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void anchorAndCarouselTimerLeaveWithTheHomeTabAndComeBackWithIt() throws Exception {
        ActivityController<MainActivity> controller = homeController();
        MainActivity main = controller.get();
        View anchor = anchor(main);
        ViewPager carousel = main.findViewById(R.id.lun_bo_viewpager);
        ((RadioButton) main.findViewById(R.id.message_radio_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) main.findViewById(R.id.first_page_radio_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(anchor.isAttachedToWindow());
        int page = carousel.getCurrentItem();
        // 6.1 s is just past one period, so exactly one advance is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(page + 1, carousel.getCurrentItem());

        // Once the activity is destroyed, the timer must stop: another 6.1 s leaves the page where
        // it was and the anchor detached.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertFalse(anchor.isAttachedToWindow());
        assertEquals(page + 1, carousel.getCurrentItem());
    }

    @Test
    public void pullingDownReloadsTheHomePage() {
        MainActivity main = home();
        View refresh = main.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; ten moves 50 px apart, from y=60 to y=510, drag 500 px
        // down from the touch at y=10.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 510; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 510, 0));
        final TextView tips = main.findViewById(R.id.head_tipsTextView);
        // The tips text shows the refreshing state as soon as the finger lifts, and returns to the
        // pull hint once the reload completes.
        assertEquals("正在刷新…", tips.getText().toString());
        waitFor("reloaded", () -> "下拉刷新".equals(tips.getText().toString()));
    }

    @Test
    public void anchorShowsAtTheBottomAndScrollsBackToTop() throws Exception {
        MainActivity main = home();
        View anchor = anchor(main);
        View scroll = main.findViewById(R.id.mScroll_view);
        assertEquals(View.GONE, anchor.getVisibility());
        // A very large offset reaches the bottom, where the anchor appears; clicking it scrolls
        // back to 0 within 1 s of looper time.
        scroll.scrollTo(0, 100000);
        assertEquals(View.VISIBLE, anchor.getVisibility());
        anchor.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void startupCacheDrivesHeadlineAndUpdateDialogs() {
        // The cache values are written before MainActivity is built, because what it shows at
        // startup depends on them.
        CacheUtil.mCache.put("head_line", "no");
        CacheUtil.mCache.put("update", "yes");
        CacheUtil.mCache.put("force_update", "no");
        CacheUtil.mCache.put("download_url", "http://www.app-host.example/app.apk");
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.head_line).getVisibility());
        // getLatestDialog returns the most recently shown dialog, here the optional update prompt.
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本，是否更新", ((TextView) optional.findViewById(R.id.text_dialog)).getText().toString());
        // The yes button opens download_url with ACTION_VIEW; the no button then closes the prompt
        // while the activity keeps running.
        optional.findViewById(R.id.yes).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.app-host.example/app.apk", download.getDataString());
        optional.findViewById(R.id.no).performClick();
        assertTrue(!optional.isShowing() && !main.isFinishing());

        // Changing only force_update turns the next home into the forced dialog, whose negative
        // button finishes the activity.
        CacheUtil.mCache.put("force_update", "yes");
        MainActivity forced = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请更新新版本，否则无法使用", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        TextView quit = dialog.findViewById(R.id.no);
        assertEquals("退出", quit.getText().toString());
        quit.performClick();
        assertTrue(forced.isFinishing());
    }
}

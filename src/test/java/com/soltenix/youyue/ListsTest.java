/*
 * Drives the paged list screens against ApiStub's data. The three list screens opened from home
 * share the pages helper, which checks the first page, load-more, the end of the data and a row's
 * link. Rows are counted from the adapter minus the refresh header and the load-more footer, and
 * each network step is awaited with waitFor. Other tests cover a pull-to-refresh that restarts
 * from page one, the four tabs of FilmGroundActivity, and the movie articles list with its two row
 * layouts.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.soltenix.common.config.JDConfig;
import com.soltenix.youyue.activity.CartoonAroundActivity;
import com.soltenix.youyue.activity.FashionFilmActivity;
import com.soltenix.youyue.activity.FilmGroundActivity;
import com.soltenix.youyue.activity.MixArticleListActivity;
import com.soltenix.youyue.activity.WalkIntoFilmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTest {

    /** Rows shown, less the refresh header and the load-more footer. */
    private static int rows(ListView list) {
        // The adapter includes the header and the footer, so an empty list counts as 0 here.
        return list.getAdapter().getCount() - 2;
    }

    /**
     * Clicking the footer content requests the next page.
     */
    private static void loadMore(ListView list) {
        ((ViewGroup) list.findViewById(R.id.xlistview_footer_content)).performClick();
    }

    /** First page, load more appends, the end of the data stops load-more, a row opens its link. */
    private static void pages(Class<? extends Activity> screen, int listId, int layoutId, int total, String firstTitleId,
            int titleId) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        final ListView list = activity.findViewById(listId);
        // Pages hold up to ten rows: 12 items arrive as 10 and then 2, while 3 items fit on one
        // page, so the second-page step below is skipped.
        final int firstPage = Math.min(total, 10);
        waitFor("first page", () -> rows(list) == firstPage);
        // Position 1 is the first data row, after the header at position 0.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("活动 " + firstTitleId, ((TextView) row.findViewById(titleId)).getText().toString());
        row.findViewById(layoutId).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // Row links are jump links on the app's own scheme.
        assertEquals(JDConfig.SCHEME, link.getData().getScheme());
        assertEquals("/jump", link.getData().getPath());

        if (total > 10) {
            loadMore(list);
            waitFor("second page", () -> rows(list) == total);
        }
        // A load-more with nothing left shows the end-of-data toast, leaves the count unchanged
        // and hides the footer.
        loadMore(list);
        waitFor("end of data", () -> "暂时没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, rows(list));
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void fashionFilmsPageThroughCategoryTwo() {
        pages(FashionFilmActivity.class, R.id.lv_fashionfilm, R.id.fashion_film_layout, 12, "1", R.id.fashionfilm_name);
    }

    @Test
    public void cartoonsPageThroughCategoryThree() {
        pages(CartoonAroundActivity.class, R.id.cartoon_lv, R.id.fashion_film_layout, 3, "13", R.id.fashionfilm_name);
    }

    @Test
    public void walkIntoFilmPagesThroughCategoryFour() {
        pages(WalkIntoFilmActivity.class, R.id.walkintofilm_lv, R.id.walk_into_layout, 3, "16", R.id.walkintofilm_title);
    }

    @Test
    public void refreshStartsAgainFromTheFirstPageAndAddsARepeatedPageOnce() throws Exception {
        FashionFilmActivity activity = Robolectric.buildActivity(FashionFilmActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_fashionfilm);
        waitFor("first page", () -> rows(list) == 10);
        loadMore(list);
        waitFor("second page", () -> rows(list) == 12);
        // Scrolls back to the top so the pull-down gesture reaches the refresh header instead of
        // scrolling the list.
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After a refresh, the 12 rows shrink back to one page of 10, and the first row is again
        // item 1.
        refreshTwice(list, 10);
        assertEquals("活动 1", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.fashionfilm_name)).getText().toString());

        Class<?>[] screens = {CartoonAroundActivity.class, WalkIntoFilmActivity.class};
        int[] lists = {R.id.cartoon_lv, R.id.walkintofilm_lv};
        for (int i = 0; i < 2; i++) {
            // asSubclass checks at runtime that the class is an Activity, so buildActivity accepts
            // it.
            final ListView other = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get().findViewById(lists[i]);
            waitFor("first page", () -> rows(other) == 3);
            refreshTwice(other, 3);
        }
    }

    /** Two pulls before the answer: the list empties at once, and the page that comes twice is added once. */
    private static void refreshTwice(final ListView list, final int firstPage) throws InterruptedException {
        pullDown(list);
        pullDown(list);
        // The ListView was told of the emptied list (it throws on layout when the counts differ).
        assertEquals(list.getAdapter().getCount(), list.getCount());
        waitFor("first page again", () -> rows(list) == firstPage);
        // Once the first page shows, about half a second more of pumping lets the second reply
        // arrive; the count must still be one page.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(firstPage, rows(list));
    }

    private static void pullDown(View view) {
        // The same drag as in HomeTest: one timestamp, and ten moves 50 px apart down to y=510
        // from a touch at y=10.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 510; y += 50) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 510, 0));
    }

    @Test
    public void filmGroundShowsFourTabsAndAMovieOpensItsArticles() {
        FragmentActivity activity = Robolectric.buildActivity(FilmGroundActivity.class).setup().get();
        ScrollIndicatorView indicator = activity.findViewById(R.id.moretab_indicator);
        // The indicator's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        String[] names = {"电影", "演出", "精选", "海外"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.moretab_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Clicking tab 2 moves the pager to page 2 and selects and colors that tab; moving the
        // pager back to 0 moves the indicator with it.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertEquals(activity.getResources().getColor(R.color.dark_yellow), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        pager.setCurrentItem(0);
        assertEquals(0, indicator.getCurrentItem());

        // The fragment at index 0 is taken as the first tab's page, and its list loads that tab's
        // movies.
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        final ListView list = first.getView().findViewById(R.id.mlist_view);
        waitFor("movies of category 1", () -> rows(list) == 3);
        // Position 1 is the first movie after the header; its id and name travel to
        // MixArticleListActivity as extras.
        list.performItemClick(null, 1, 1);
        Intent articles = shadowOf(activity).getNextStartedActivity();
        assertEquals(MixArticleListActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("101", articles.getStringExtra("movies_id"));
        assertEquals("影片 101", articles.getStringExtra("name"));
    }

    private static MixArticleListActivity articles(String movieId) {
        Intent intent = new Intent().putExtra("movies_id", movieId).putExtra("name", "影片 " + movieId);
        return Robolectric.buildActivity(MixArticleListActivity.class, intent).setup().get();
    }

    @Test
    public void movieArticlesShowBothRowLayoutsByCoverType() {
        MixArticleListActivity activity = articles("101");
        assertEquals("影片 101", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        final ListView list = activity.findViewById(R.id.mix_lv);
        waitFor("articles", () -> rows(list) == 3);
        // The stand-in's cover_type 1 (article 19) is flipped to 0: the tall walk-into row.
        View first = list.getAdapter().getView(1, null, list);
        View second = list.getAdapter().getView(2, null, list);
        // The two row layouts share the walk_into_layout id and are told apart by orientation.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) first.findViewById(R.id.walk_into_layout)).getOrientation());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) second.findViewById(R.id.walk_into_layout)).getOrientation());
        assertEquals("活动 20", ((TextView) second.findViewById(R.id.walkintofilm_title)).getText().toString());
        second.findViewById(R.id.walk_into_layout).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("activity%2F20.html"));
        // With three articles, the footer stays visible so more can load, unlike the two-article
        // case below.
        assertEquals(View.VISIBLE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void aPageOfTwoArticlesOrFewerEndsLoadMore() {
        MixArticleListActivity activity = articles("102");
        final ListView list = activity.findViewById(R.id.mix_lv);
        // Movie 102 has two articles: a page that short ends load-more at once, hiding the footer,
        // while the screen stays open.
        waitFor("articles", () -> rows(list) == 2);
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
        assertFalse(activity.isFinishing());
    }
}

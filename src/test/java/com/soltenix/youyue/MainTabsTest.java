/*
 * Drives MainActivity under Robolectric through its bottom radio tabs and checks which fragment
 * fills R.id.content, the back-key exit window, and the login and settings round trips started
 * from the My and shop tabs. Each test builds a fresh activity. The tab helper clicks a button and
 * flushes the main looper before reading the fragment, because fragment changes land only once
 * posted work runs. Results from started activities are fed back with receiveResult. The trade
 * requests that StandInTradeService records arrive asynchronously, so the tests wait for them with
 * waitFor.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.sdk.android.trade.StandInTradeService;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.activity.LoginActivity;
import com.soltenix.youyue.activity.MainActivity;
import com.soltenix.youyue.activity.SettingActivity;
import com.soltenix.youyue.fragment.HomeFragment;
import com.soltenix.youyue.fragment.MessageFragment;
import com.soltenix.youyue.fragment.MyFragment;
import com.soltenix.youyue.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainTabsTest extends AppTest {

    /**
     * Returns whatever fragment sits in R.id.content after clicking the given radio button, so
     * callers can check that the tab swapped the content.
     */
    private static Fragment tab(MainActivity main, int buttonId) {
        ((RadioButton) main.findViewById(buttonId)).performClick();
        // Runs the work the click posted to the main looper, such as a fragment commit, which does
        // not execute at once; without it the lookup below would still find the previous tab's
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void radioGroupSwitchesTheFragmentInContent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flushes what setup left queued so the first fragment is attached before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        Fragment message = tab(main, R.id.message_radio_btn);
        assertTrue(message instanceof MessageFragment);
        // isShown proves the new fragment's view is attached and visible, not merely that the
        // fragment object exists.
        assertTrue(message.getView().isShown());
        assertTrue(tab(main, R.id.shopping_car_radio_btn) instanceof ShopFragment);
        assertTrue(tab(main, R.id.first_page_radio_btn) instanceof HomeFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only warns with a toast and leaves the activity running.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Moves the clock 2100 ms forward, past the two-second window, so the next press counts as
        // a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // That press opened a new window, so the activity is not finishing; the immediate third
        // press falls inside two seconds and finishes it.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void myTabAsksForLoginThenShowsTheUserAndOpensSettings() {
        // Service phone and business contact are cached before the activity is built so the My
        // fragment has them to display.
        CacheUtil.mCache.put("phone", "400-800-1234");
        CacheUtil.mCache.put("business", "bd@app-host.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment my = tab(main, R.id.my_radio_btn);
        assertTrue(my instanceof MyFragment);
        // With no signed-in user, the My tab is expected to start LoginActivity for a result, with
        // the extra intent=main and request code 0.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("main", login.intent.getStringExtra("intent"));
        assertEquals(0, login.requestCode);

        // The nick must be in the cache before result code 1 is delivered, since the fragment
        // shown afterwards is expected to read it into user_name.
        CacheUtil.mCache.put("bcNick", "standin_nick");
        shadowOf(main).receiveResult(login.intent, 1, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("standin_nick", ((TextView) shown.getView().findViewById(R.id.user_name)).getText().toString());
        assertEquals("400-800-1234", ((TextView) shown.getView().findViewById(R.id.service_telephone)).getText().toString());
        assertEquals("bd@app-host.example", ((TextView) shown.getView().findViewById(R.id.shangye)).getText().toString());

        shown.getView().findViewById(R.id.setting_layout).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Result code 2 from the settings screen is expected to check the first-page button and
        // put HomeFragment back in the content.
        shadowOf(main).receiveResult(settings.intent, 2, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.first_page_radio_btn)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }

    @Test
    public void shopTabLogsInFirstAndOpensTheCartOnResume() {
        // The controller is kept so the test can pause and resume the activity around the login
        // result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment shop = tab(main, R.id.shopping_car_radio_btn);
        shop.getView().findViewById(R.id.shop_image).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("shop", login.intent.getStringExtra("intent"));
        // Nothing reaches the trade service while the login screen is still open.
        assertTrue(StandInTradeService.requests().isEmpty());

        // The result (code 4, with the login intent reused as data) is delivered between pause and
        // resume, the order a returning activity sees it in; the cart is expected only after the
        // resume.
        controller.pause();
        shadowOf(main).receiveResult(login.intent, 4, login.intent);
        controller.resume();
        // The cart request arrives asynchronously, so the test polls for it; sign-in is still the
        // first request recorded.
        waitFor("the cart", () -> StandInTradeService.requests().contains("showCart"));
        assertEquals("showLogin", StandInTradeService.requests().get(0));
    }

    @Test
    public void shopTabWithACachedUserSignsInAndOpensTheCart() {
        // A cached user_id means no LoginActivity: clicking the cart goes straight to the trade
        // service, which still signs in before showing the cart.
        CacheUtil.mCache.put("user_id", "1000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.shopping_car_radio_btn).getView().findViewById(R.id.shop_image).performClick();
        waitFor("the cart", () -> StandInTradeService.requests().contains("showCart"));
        assertEquals("showLogin", StandInTradeService.requests().get(0));
    }
}

/*
 * Robolectric tests that drive the login and settings screens through their views: phone login
 * with code sending and countdown, result codes by caller, Taobao login, the launch flag that
 * hides it, the agreement link, cache clearing and logout. Each login screen is built with an
 * extra naming its caller, and the main looper is idled so work posted at setup runs. Results are
 * checked through result codes, the user_info preferences, CacheUtil.mCache and the requests the
 * trade service recorded.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.sdk.android.trade.StandInTradeService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltenix.common.activity.CommWebActivity;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.activity.LoginActivity;
import com.soltenix.youyue.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;

public class AccountTest extends AppTest {
    /**
     * The number used by every login in these tests.
     */
    private static final String MOBILE = "13800138000";

    private static LoginActivity login(String caller) {
        // The caller name travels in the "intent" extra, and the result code depends on it, as the
        // tests below check.
        Intent intent = new Intent().putExtra("intent", caller);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Runs the main-looper tasks posted during setup before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills both fields before each tap, so the tap sees exactly the number and code it is given;
     * sends pass an empty code.
     */
    private static void typeAndTap(Activity activity, String mobile, String code, int buttonId) {
        ((EditText) activity.findViewById(R.id.moble_et)).setText(mobile);
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        activity.findViewById(buttonId).performClick();
    }

    private static void waitForToast(final String text) {
        // text.equals tolerates a null latest toast, which only means the condition is not met
        // yet.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndLogsIn() {
        LoginActivity activity = login("main");
        Button send = activity.findViewById(R.id.send_message);
        // A five-digit number fails the format check: the toast appears and the button keeps its
        // label, so no countdown has started.
        typeAndTap(activity, "12345", "", R.id.send_message);
        waitForToast("手机号码格式不正确");
        assertEquals("获取验证码", send.getText().toString());

        typeAndTap(activity, MOBILE, "", R.id.send_message);
        waitForToast("验证码已发送");
        // Advances the main looper's clock by one second; the label now reads 59 seconds and the
        // button stays unclickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("59秒", send.getText().toString());
        assertFalse(send.isClickable());

        String code = API.codeFor(MOBILE);
        // Picks a code certain to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        typeAndTap(activity, MOBILE, code.equals("0000") ? "1111" : "0000", R.id.login_bt);
        waitForToast("验证码错误");
        // A wrong code leaves the screen open.
        assertFalse(activity.isFinishing());

        typeAndTap(activity, MOBILE, code, R.id.login_bt);
        waitFor("login", activity::isFinishing);
        // The main caller gets result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        SharedPreferences user = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String id = user.getString("user_id", null);
        // The user id goes to both the preferences and the disk cache with the same value, and so
        // does the telephone.
        assertEquals(id, CacheUtil.mCache.getAsString("user_id"));
        assertEquals(MOBILE, user.getString("telephone", null));
        assertEquals(MOBILE, CacheUtil.mCache.getAsString("telephone"));
        // The stored avatar is a full address under the API's base URL.
        assertTrue(user.getString("user_img", "").startsWith(API.baseUrl()));
        // The application's mLoginModel holds the same user id.
        assertEquals(id, YouYueApplication.getInstance().mLoginModel.data.id);
    }

    @Test
    public void otherCallersGetResultFourAndBackGivesMainTwo() {
        LoginActivity shop = login("shop");
        typeAndTap(shop, MOBILE, "", R.id.send_message);
        waitForToast("验证码已发送");
        typeAndTap(shop, MOBILE, API.codeFor(MOBILE), R.id.login_bt);
        waitFor("login", shop::isFinishing);
        // Any caller other than main gets code 4, with its caller name echoed back in the result
        // intent.
        assertEquals(4, shadowOf(shop).getResultCode());
        assertEquals("shop", shadowOf(shop).getResultIntent().getStringExtra("intent"));

        LoginActivity main = login("main");
        // Back with the main caller sets result 2 and finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(main).getResultCode());
        assertTrue(main.isFinishing());
    }

    @Test
    public void taobaoLoginSignsInAndCachesTheUnionUser() {
        LoginActivity activity = login("main");
        activity.findViewById(R.id.taobao_image).performClick();
        waitFor("union login", activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        // The Taobao path caches a numeric user id plus the nick and image address that MyFragment
        // falls back to.
        assertTrue(CacheUtil.mCache.getAsString("user_id").matches("\\d+"));
        assertEquals("淘宝 用户", CacheUtil.mCache.getAsString("bcNick"));
        assertEquals("http://127.0.0.1/standin_avatar.png?w=80&h=80", CacheUtil.mCache.getAsString("bcImage"));
        // showLogin is the first request the trade service recorded.
        assertEquals("showLogin", StandInTradeService.requests().get(0));
    }

    @Test
    public void launchSettingNoHidesTaobaoLogin() {
        // Stored before the screen is built; with "no", both the Taobao image and hezuo_id come
        // out GONE.
        CacheUtil.mCache.put("unitelogin", "no");
        LoginActivity activity = login("main");
        assertEquals(View.GONE, activity.findViewById(R.id.taobao_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hezuo_id).getVisibility());
    }

    @Test
    public void userAgreementOpensItsWebPageFromLoginAndSettings() throws Exception {
        // Both screens carry the same user_deal view, so one loop checks each.
        Activity[] screens = {login("shop"), Robolectric.buildActivity(SettingActivity.class).setup().get()};
        for (Activity screen : screens) {
            screen.findViewById(R.id.user_deal).performClick();
            // openLink takes the intent the tap started and returns an activity, whose next start
            // must be CommWebActivity with the agreement address in its url extra.
            Activity bridge = openLink(shadowOf(screen).getNextStartedActivity());
            Intent page = shadowOf(bridge).getNextStartedActivity();
            assertEquals(CommWebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("/index.php/H5/Index/agreement.html"));
        }
    }

    @Test
    public void settingsClearTheImageCacheAndLogOut() throws Exception {
        // Puts one byte into the image loader's disk cache so that clearing has something to
        // remove.
        ImageLoader.getInstance().getDiskCache().save("http://127.0.0.1/x.png", new ByteArrayInputStream(new byte[] {1}), null);
        CacheUtil.mCache.put("user_id", "1000");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // commit writes synchronously, so the preference is in place before the clicks below.
        activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_id", "1000").commit();

        activity.findViewById(R.id.clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Clearing removes the saved file from the image loader's disk cache.
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://127.0.0.1/x.png").exists());

        activity.findViewById(R.id.exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout goes through a confirm dialog; its yes removes user_id from the disk cache,
        // empties user_info, sends logout to the trade service and finishes with result 2.
        dialog.findViewById(R.id.yes).performClick();
        assertNull(CacheUtil.mCache.getAsString("user_id"));
        assertTrue(activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(StandInTradeService.requests().contains("logout"));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Base class for the app's Robolectric tests. When the class loads, it starts one ApiStub from
 * stubs/api-data.json and points the app's api and store host system properties at the stub's base
 * URL, so every activity a subclass builds talks to that stub. After each test it logs out of the
 * trade LoginService and clears the StandInTradeService request log, so each test starts signed
 * out and with no recorded requests. Subclasses call waitFor to pump the main looper until
 * asynchronous loads land, and resolve and openLink to send implicit intents through the
 * manifest's filters.
 */
package com.soltenix.youyue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import apistub.ApiStub;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.trade.StandInTradeService;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the API stand-in, which the settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set by a static initializer, so both properties exist before any test builds an activity; if
     * the start fails, the class itself fails to initialize.
     */
    protected static final ApiStub API = startApi();

    private static ApiStub startApi() {
        try {
            ApiStub stub = ApiStub.start(0, new File("stubs/api-data.json"));
            // Both hosts use the same stub, so API and store requests arrive at one server.
            System.setProperty("youyue.api.host", stub.baseUrl());
            System.setProperty("youyue.store.host", stub.baseUrl());
            return stub;
        } catch (IOException e) {
            // Wrapped as an unchecked exception because a static field initializer cannot throw
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs after every test in every subclass; the callback ignores both outcomes, so a failed
     * logout never fails a test.
     */
    @After
    public void signOutOfTradeStandIn() {
        AlibabaSDK.getService(LoginService.class).logout(null, new LogoutCallback() {
            public void onSuccess() {
            }

            public void onFailure(int code, String message) {
            }
        });
        // Cleared so that checks such as requests().contains("showCart") see only the current
        // test's calls.
        StandInTradeService.requests().clear();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time, not looper time: each pass runs whatever is due on the
        // main looper, then sleeps 10 ms so work on other threads can post back.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is an Error rather than an Exception, so
                    // it passes the catch below unchanged.
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Only exceptions from the condition or from an interrupted sleep end up here; they
            // become assertion failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The activity the host would start for an implicit intent, from the manifest's filters. */
    protected static Class<?> resolve(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Returns null when no activity filter matches; otherwise it loads the class of the
        // matched activity by name.
        return info == null ? null : Class.forName(info.activityInfo.name);
    }

    /** Opens an app link the way the host does: through the activity its intent resolves to. */
    @SuppressWarnings("unchecked")
    protected static Activity openLink(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through creation to resumed and visible, with the link as its
        // starting intent, as when the host opens it.
        return Robolectric.buildActivity((Class<? extends Activity>) resolve(intent), intent).setup().get();
    }
}

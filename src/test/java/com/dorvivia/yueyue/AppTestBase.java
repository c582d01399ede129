/*
 * Base class for Robolectric tests that drive the app's activities and models against a
 * ReplacementServer started once per test class, with its URL put in the yueyue.url system
 * property. Before each test it resets the click debounce, FileProvider's root cache and
 * WholeConfig's session fields. Helpers log in, start or follow activities, press views and read
 * texts or toasts. All of them wait through waitFor, which keeps idling the main looper until a
 * condition holds so posted callbacks get to run.
 */
package com.dorvivia.yueyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.LoginModel;
import com.dorvivia.yueyue.server.ReplacementServer;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** Runs each test class against a fresh replacement server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        // Set once per class before any test runs; stopServer shuts down the same instance after
        // the last test.
        server = ReplacementServer.start(0);
        System.setProperty("yueyue.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test starts logged out, as a fresh press (Utils.isFastClick ignores a second press within
     * a second), with the session statics of an app that has not run yet. FileProvider keeps its
     * roots per authority across tests, while each test has its own external-files folder.
     */
    @Before
    public void resetSession() throws Exception {
        forgetLastClick();
        // Reflection on a private static field: if the field is missing, the exception leaves this
        // @Before method and fails the test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        WholeConfig.IsLogin = false;
        WholeConfig.mLoginBean = null;
        WholeConfig.ISHIDE = false;
        WholeConfig.FirstgetIVersion = false;
        WholeConfig.FirstGetInfoSuccess = false;
        WholeConfig.mCheckVisionBean = null;
        WholeConfig.FtpLookAddress = null;
    }

    /** Lets the next press through Utils.isFastClick (as a press a second later would be). */
    protected static void forgetLastClick() {
        try {
            Field last = Utils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            // Setting the stored time to 0 makes the previous press look long past.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginModel (U1001) and keeps the session as LoginView and the splash do. */
    protected static LoginOutBean loginAs(String phone) {
        final LoginOutBean[] bean = new LoginOutBean[1];
        // Every login uses the fixed password abc123.
        new LoginModel().login(phone, "abc123", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Data is itself a JSON string, and the first entry of its dataList becomes
                    // the bean.
                    JSONObject data = new JSONObject(new JSONObject(response).getString("Data"));
                    bean[0] = new Gson().fromJson(data.getJSONArray("dataList").getString(0), LoginOutBean.class);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(String e) {
                throw new AssertionError(e);
            }
        });
        // Blocks until onSuccess has stored the bean, or fails after 10 seconds.
        waitFor(() -> bean[0] != null);
        WholeConfig.IsLogin = true;
        WholeConfig.mLoginBean = bean[0];
        // The bean is also stored as JSON under LoginBeanKey in shared preferences, next to the
        // WholeConfig fields.
        SharedPreferencesUtil.setShare(RuntimeEnvironment.getApplication(), "LoginBeanKey", new Gson().toJson(bean[0]));
        return bean[0];
    }

    /** The Me tab after a login, once S1050 (file address) and S1013 are answered. */
    protected static com.dorvivia.yueyue.activity.MainTabActivity meTab() {
        com.dorvivia.yueyue.activity.MainTabActivity tab = start(com.dorvivia.yueyue.activity.MainTabActivity.class,
                new Intent().putExtra("TabFlag", 3));
        waitFor(() -> WholeConfig.FtpLookAddress != null && WholeConfig.FirstGetInfoSuccess);
        return tab;
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity `from` started next (waiting for a reply if needed), now running. */
    protected static <T extends Activity> T open(Activity from, Class<T> c) {
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
        // intent off the queue, so a second open from the same activity waits for another start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test if a different activity was started.
        assertEquals(c.getName(), next.getComponent().getClassName());
        return start(c, next);
    }

    /** Clicks `id` (a fresh press) and runs the activity of type `c` that `from` started. */
    protected static <T extends Activity> T next(Activity from, Class<T> c, int id) {
        click(from, id);
        return open(from, c);
    }

    /** A fresh press (Utils.isFastClick ignores presses within a second), with no toast shown yet. */
    protected static void click(Activity a, int id) {
        forgetLastClick();
        // Cleared so clickForToast only sees a toast caused by this press.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    /** Clicks and returns the toast shown, locally or after the server's reply. */
    protected static String clickForToast(Activity a, int id) {
        click(a, id);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Sends one request through an app model; the reply's Data (nResul must be "1"). */
    protected static JSONObject call(Consumer<HttpCallback> send) {
        final String[] reply = new String[1];
        send.accept(new HttpCallback() {
            @Override
            public void onSuccess(String response) { reply[0] = response; }

            @Override
            public void onFailure(String e) { reply[0] = "!" + e; }
        });
        waitFor(() -> reply[0] != null);
        try {
            JSONObject env = new JSONObject(reply[0]);
            // Any nResul other than "1" fails with the server's sMessage.
            if (!"1".equals(env.getString("nResul"))) throw new AssertionError(env.getString("sMessage"));
            return new JSONObject(env.getString("Data"));
        } catch (JSONException e) {
            throw new AssertionError(reply[0], e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten-second limit, checked about every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which the catch below does not take because
                    // it is not an Exception.
                    fail("timed out");
                }
                Thread.sleep(10);
                // Idling runs everything posted to the main looper so far, including callbacks
                // posted from other threads.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

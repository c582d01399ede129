package com.dorvivia.yueyue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** Runs each test class against a fresh replacement server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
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
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginModel (U1001) and keeps the session as LoginView and the splash do. */
    protected static LoginOutBean loginAs(String phone) {
        final LoginOutBean[] bean = new LoginOutBean[1];
        new LoginModel().login(phone, "abc123", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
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
        waitFor(() -> bean[0] != null);
        WholeConfig.IsLogin = true;
        WholeConfig.mLoginBean = bean[0];
        SharedPreferencesUtil.setShare(RuntimeEnvironment.getApplication(), "LoginBeanKey", new Gson().toJson(bean[0]));
        return bean[0];
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.presenter.LoginPresenter;
import com.dorvivia.yueyue.mvp.view.LoginView;
import com.dorvivia.yueyue.util.OkHttp;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3: log in through LoginActivity, its view, presenter and model, against the replacement server. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_text)).setText(phone);
        ((EditText) activity.findViewById(R.id.key_text)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void knownAccountLogsInAndOpensTheMainTabs() {
        final LoginActivity activity = login("13800000001", "abc123");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("loginstep", false));
        assertTrue(SharedPreferencesUtil.getShare(activity, "LoginBeanKey").contains("13800000001"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity activity = login("13800000001", "wrong99");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() {
        login("1380000", "abc123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_phone_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyWithOtherResultShowsItsMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginPresenter presenter = new LoginPresenter();
        // The same request as LoginModel's, but with a TransKey the server refuses.
        presenter.setViewAndModel(new LoginView(activity), (phone, key, callback) -> OkHttp.post(
                "{\"TransType\":\"U1001\",\"TransKey\":\"0\",\"TrasnTimeSpan\":1,\"pCustID\":0}", callback));
        presenter.login("13800000001", "abc123");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("TransKey校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServerReachesOnFailure() {
        String url = System.getProperty("yueyue.url");
        System.setProperty("yueyue.url", "http://127.0.0.1:1/none");
        try {
            login("13800000001", "abc123");
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("yueyue.url", url);
        }
    }
}

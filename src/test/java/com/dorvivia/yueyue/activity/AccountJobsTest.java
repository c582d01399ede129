/*
 * Drives the account screens against the test server the way a user would: typing into fields,
 * pressing buttons and reading back the toast, dialog or next screen each press leads to. logIn,
 * settingsFromMeTab and sendCode chain several screens together, and sendCode takes the SMS code
 * back from the server's record. Tests that need a session start from loginAs. Afterwards they
 * check the login state the app keeps in WholeConfig's static fields and in the LoginBeanKey
 * preference, and they confirm a changed password by logging in again.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.ServiceChatOneModel;
import com.dorvivia.yueyue.mvp.presenter.LoginPresenter;
import com.dorvivia.yueyue.mvp.view.LoginView;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in from the Me tab, register, reset and change the password, log out, static pages. */
public class AccountJobsTest extends AppTestBase {

    /**
     * The toast both the register and the reset forms give for a bad password; the cases below
     * show that 5- and 17-character passwords get it while 7 characters pass.
     */
    private static final String KEY_ERROR = "密码输入错误，请输入6-16位字母、数字或下划线";

    /** Logs in through LoginActivity: "ok" when the main tabs open, else the toast shown. */
    private static String logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone_text, phone);
        type(login, R.id.key_text, password);
        click(login, R.id.btn_login);
        // peekNextStartedActivity leaves the intent in place so the next line can still take it;
        // the wait ends on whichever comes first, a new screen or a toast.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // A started screen is checked before the toast, so a login that opens the tabs reports ok
        // even if a toast was also shown.
        return shadowOf(login).getNextStartedActivity() != null ? "ok" : ShadowToast.getTextOfLatestToast();
    }

    private static String loginBeanPref() {
        // The stored login bean text: the tests expect it to contain the phone after a login and
        // to be the empty string after a logout.
        return SharedPreferencesUtil.getShare(RuntimeEnvironment.getApplication(), "LoginBeanKey");
    }

    /** Me tab -> settings, as a logged-in user reaches them. */
    private static SettingActivity settingsFromMeTab() {
        // TabFlag 3 opens the Me tab directly, the page that holds the settings icon.
        MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("TabFlag", 3));
        click(tabs, R.id.icon_setting);
        return open(tabs, SettingActivity.class);
    }

    private static String sendCode(Activity a, String phone) {
        // The toast confirms the request was accepted; the code itself is then read from the
        // server's record for that phone.
        assertEquals("验证码已发送", clickForToast(a, R.id.random_btn));
        return server.lastSmsCode(phone);
    }


    @Test
    public void meTabAvatarOpensLoginAndTheMeTabThenShowsTheUser() {
        MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("TabFlag", 3));
        // Pressing the avatar while logged out closes the tabs and starts the login screen.
        click(tabs, R.id.head_img);
        assertTrue(tabs.isFinishing());
        LoginActivity login = open(tabs, LoginActivity.class);
        type(login, R.id.phone_text, "13800000001");
        type(login, R.id.key_text, "abc123");
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The login screen starts the tabs with loginstep=true; that screen is then opened, and
        // its Me tab shows the account's name.
        assertTrue(shadowOf(login).peekNextStartedActivity().getBooleanExtra("loginstep", false));
        MainTabActivity main = open(login, MainTabActivity.class);
        assertTrue(loginBeanPref().contains("13800000001"));
        click(main, R.id.main_tab_mine);
        assertEquals("李明", text(main, R.id.name));
    }

    @Test
    public void guardedEntryWhileLoggedOutAsksToLogInFirst() {
        MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("TabFlag", 3));
        // Without a session the settings icon starts nothing and shows the login dialog instead;
        // the dialog's login button then starts LoginActivity.
        click(tabs, R.id.icon_setting);
        assertNull(shadowOf(tabs).peekNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，请先登录", ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        dialog.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAShortPhoneAndPasswordsOutside6To24Characters() {
        String keyError = RuntimeEnvironment.getApplication().getString(R.string.login_key_error);
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone_text, "1380000");
        type(login, R.id.key_text, "abc123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_phone_error),
                clickForToast(login, R.id.btn_login));
        type(login, R.id.phone_text, "13800000001");
        // The empty, 5- and 25-character passwords fail the client check, so the login screen
        // allows 6 to 24 characters; the assertion message is the key, so a failure names its
        // case.
        for (String key : new String[]{"", "abc12", "abcdefghijklmnopqrstuvwxy"}) {
            type(login, R.id.key_text, key);
            assertEquals(key, keyError, clickForToast(login, R.id.btn_login));
        }
        type(login, R.id.key_text, "abcdefghijklmnopqrstuvwx");   // 24: sent, the server refuses it
        assertEquals("密码错误", clickForToast(login, R.id.btn_login));
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void replyWithOtherResultShowsItsMessage() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        // The presenter is wired by hand with a model whose request the server refuses, so the
        // toast shows the server's own message rather than a client check.
        LoginPresenter presenter = new LoginPresenter();
        // The same request as LoginModel's, but with a TransKey the server refuses.
        presenter.setViewAndModel(new LoginView(activity), (phone, key, callback) -> OkHttp.post(
                "{\"TransType\":\"U1001\",\"TransKey\":\"0\",\"TrasnTimeSpan\":1,\"pCustID\":0}", callback));
        presenter.login("13800000001", "abc123");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("TransKey校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }


    private static void fillRegister(RegisterActivity reg, String key, String keySure, String tjm, String code) {
        type(reg, R.id.key_edit, key);
        type(reg, R.id.key_edit_sure, keySure);
        type(reg, R.id.tjm_edit, tjm);
        type(reg, R.id.random_edit, code);
    }

    @Test
    public void registerWithAnSmsCodeThenTheNewAccountLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.register);
        RegisterActivity reg = open(login, RegisterActivity.class);
        // The agreement link opens its own page and leaves the form in place for the steps below.
        click(reg, R.id.xieyi);
        assertEquals("用户协议", text(open(reg, XieYiActivity.class), R.id.title));
        String phone = "13700000001";
        type(reg, R.id.phone_edt, phone);
        // YY1001 is a referral code the server accepts, unlike YY9999 in the refusal test.
        fillRegister(reg, "pass123", "pass123", "YY1001", sendCode(reg, phone));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("注册成功", clickForToast(reg, R.id.register_btn));
        // A successful registration closes the form; the final login shows the server stored the
        // new account and its password.
        assertTrue(reg.isFinishing());
        assertEquals("ok", logIn(phone, "pass123"));
    }

    @Test
    public void registerFormChecksStopBeforeAnyRequest() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        type(reg, R.id.phone_edt, "1370000000");
        assertEquals("手机号码格式不正确", clickForToast(reg, R.id.random_btn));
        String[][] cases = {   // key, key again, referral code, sms code, checked, expected
                {"pass1", "pass1", "YY1001", "123456", "1", KEY_ERROR},
                {"pass1234567890123", "pass1234567890123", "YY1001", "123456", "1", KEY_ERROR},
                {"pass123", "pass124", "YY1001", "123456", "1", "两次密码输入不一致"},
                {"pass123", "pass123", "", "123456", "1", "推荐码不能为空"},
                {"pass123", "pass123", "YY1001", "", "1", "请输入验证码"},
                {"pass123", "pass123", "YY1001", "123456", "", "请阅读并同意用户协议"}};
        // With the phone still invalid and every other field empty, the register button gives the
        // phone toast, so the phone is checked first.
        assertEquals("手机号码格式不正确", clickForToast(reg, R.id.register_btn));
        type(reg, R.id.phone_edt, "13700000009");
        // Each row breaks one rule after all earlier rules pass, so the rows also pin the order of
        // the checks: password length, match, referral code, SMS code, agreement box.
        for (String[] c : cases) {
            fillRegister(reg, c[0], c[1], c[2], c[3]);
            ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(!c[4].isEmpty());
            assertEquals(c[5], clickForToast(reg, R.id.register_btn));
        }
        // No code was recorded for the short number, so the send-code check stopped before any
        // request.
        assertNull(server.lastSmsCode("1370000000"));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void wrongOrStaleSmsCodeAndUnknownReferrerAreRefused() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        String phone = "13700000002";
        type(reg, R.id.phone_edt, phone);
        String stale = sendCode(reg, phone);
        // The paused test clock is moved 61 seconds at once, past the countdown that blocks a
        // second request, after which the button offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // the countdown ends
        assertEquals("重新获取验证码", text(reg, R.id.random_btn));
        String fresh = sendCode(reg, phone);
        // A second request issues a different code, and the loop below shows the first one is no
        // longer accepted.
        assertNotEquals(stale, fresh);
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // The wrong code is chosen to differ from the fresh one: 000000 normally, or 111111 when
        // the fresh code happens to be 000000.
        for (String code : new String[]{"000000".equals(fresh) ? "111111" : "000000", stale}) {
            fillRegister(reg, "pass123", "pass123", "YY1001", code);
            assertEquals("验证码错误", clickForToast(reg, R.id.register_btn));
        }
        fillRegister(reg, "pass123", "pass123", "YY9999", fresh);
        assertEquals("推荐码不存在", clickForToast(reg, R.id.register_btn));
        assertFalse(reg.isFinishing());
        // None of the refused attempts created the account, so logging in reports the phone as
        // unregistered.
        assertEquals("该手机号尚未注册", logIn(phone, "pass123"));
    }


    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone_text, "13800000002");
        // The phone typed on the login screen is carried into the reset screen's phone field.
        click(login, R.id.forget_pwd);
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        assertEquals("13800000002", text(forget, R.id.phone_edt));
        String code = sendCode(forget, "13800000002");
        type(forget, R.id.key_edit, "newpw88");
        type(forget, R.id.key_edit_sure, "newpw88");
        type(forget, R.id.random_edit, code);
        assertEquals("密码重置成功", clickForToast(forget, R.id.sure_btn));
        assertTrue(forget.isFinishing());
        // After the reset the old password is refused and only the new one is accepted.
        assertEquals("密码错误", logIn("13800000002", "abc123"));
        assertEquals("ok", logIn("13800000002", "newpw88"));
    }

    @Test
    public void resetFormChecksAndRefusals() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        String[][] cases = {   // phone, key, key again, code, expected
                {"1390000000", "newpw88", "newpw88", "1", "手机号码格式不正确"},
                {"13900000003", "new12", "new12", "1", KEY_ERROR},
                {"13900000003", "newpw88", "", "1", KEY_ERROR},
                {"13900000003", "newpw88", "newpw89", "1", "两次密码输入不一致"},
                {"13900000003", "newpw88", "newpw88", "", "请输入验证码"},
                {"13900000003", "newpw88", "newpw88", "123456", "验证码错误"}};   // no code was sent
        // One form is reused and every field is retyped each round, so no value carries over from
        // the previous row. The last row passes every local check and is refused by the server
        // because no code was requested for that phone.
        for (String[] c : cases) {
            type(forget, R.id.phone_edt, c[0]);
            type(forget, R.id.key_edit, c[1]);
            type(forget, R.id.key_edit_sure, c[2]);
            type(forget, R.id.random_edit, c[3]);
            assertEquals(c[4], clickForToast(forget, R.id.sure_btn));
        }
        type(forget, R.id.phone_edt, "13700000008");
        // Asking for a code for an unregistered phone is refused, and the screen stays open.
        assertEquals("该手机号尚未注册", clickForToast(forget, R.id.random_btn));
        assertFalse(forget.isFinishing());
    }


    @Test
    public void changedPasswordEndsTheSessionAndTheNewOneLogsIn() {
        loginAs("13900000002");
        SettingActivity settings = settingsFromMeTab();
        // rel_4 is the settings row that opens the change-password screen; right_title is that
        // screen's submit button.
        click(settings, R.id.rel_4);
        EditPasswordActivity edit = open(settings, EditPasswordActivity.class);
        type(edit, R.id.oldpsw, "abc123");
        type(edit, R.id.newpsw, "new456x");
        type(edit, R.id.againpsw, "new456x");
        assertEquals("密码修改成功，请重新登录", clickForToast(edit, R.id.right_title));
        // A successful change ends the session: the screen goes to login, the static state and
        // stored bean are cleared, and the server keeps the new password.
        open(edit, LoginActivity.class);
        assertFalse(WholeConfig.IsLogin);
        assertNull(WholeConfig.mLoginBean);
        assertEquals("", loginBeanPref());
        assertEquals("ok", logIn("13900000002", "new456x"));
    }

    @Test
    public void changePasswordChecksAndWrongOldPasswordKeepTheSession() {
        loginAs("13900000003");
        EditPasswordActivity edit = start(EditPasswordActivity.class, new Intent());
        // Here the new password must be 6 to 16 characters: 5 and 17 characters are refused,
        // unlike the login screen's 6 to 24.
        String[][] cases = {   // old, new, again, expected
                {"", "new456x", "new456x", "请输入旧密码"},
                {"abc123", "new45", "new45", "新密码输入错误，请输入6-16位密码"},
                {"abc123", "new456x", "new45678901234567", "重复输入错误，请输入6-16位密码"},
                {"abc123", "new456x", "new456y", "新密码，重复输入密码不一致，请核对后重试"},
                {"abc999", "new456x", "new456x", "原密码错误"}};
        for (String[] c : cases) {
            type(edit, R.id.oldpsw, c[0]);
            type(edit, R.id.newpsw, c[1]);
            type(edit, R.id.againpsw, c[2]);
            assertEquals(c[3], clickForToast(edit, R.id.right_title));
        }
        // Every refusal, including the server's wrong-old-password answer, keeps the session and
        // the old password.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(WholeConfig.IsLogin);
        assertEquals("ok", logIn("13900000003", "abc123"));
    }


    @Test
    public void logoutWhilePublishedConfirmsWithdrawsAndOpensLogin() {
        // A one-element array lets the anonymous callback set the flag; the test waits on it
        // before reading the account again.
        final boolean[] published = new boolean[1];
        int id = Integer.parseInt(loginAs("13900000001").getID());
        // Publishing a chat directly through the model sets the account's match state to 1, the
        // published state that the logout dialog asks about.
        new ServiceChatOneModel().startChat(id, "1", "hi", "北京", 1, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                published[0] = true;
            }

            @Override
            public void onFailure(String e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> published[0]);
        // Calling loginAs again yields the account's current match state: 1 here, and 0 after the
        // logout has withdrawn it.
        assertEquals("1", loginAs("13900000001").getMatchState());
        SettingActivity settings = settingsFromMeTab();
        click(settings, R.id.exit_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您正处于发布视频状态，退出登录将退出发布状态，是否继续？",
                ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        // Confirming both withdraws the publication on the server and logs out locally, as the
        // final checks show.
        dialog.findViewById(R.id.sure).performClick();
        open(settings, LoginActivity.class);
        assertFalse(WholeConfig.IsLogin);
        assertEquals("", loginBeanPref());
        assertEquals("0", loginAs("13900000001").getMatchState());
    }

    @Test
    public void logoutBranches() {
        // Not published: no question, straight to login.
        loginAs("13800000001");
        SettingActivity settings = start(SettingActivity.class, new Intent());
        click(settings, R.id.exit_btn);
        open(settings, LoginActivity.class);
        assertFalse(WholeConfig.IsLogin);
        // Published, cancelled: the session stays.
        loginAs("13800000001").setMatchState("1");
        settings = start(SettingActivity.class, new Intent());
        click(settings, R.id.exit_btn);
        // Cancelling the dialog starts nothing and keeps the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(WholeConfig.IsLogin);
        // Published, the withdrawal fails: the local logout still runs.
        String url = System.getProperty("yueyue.url");
        System.setProperty("yueyue.url", "http://127.0.0.1:1/none");
        try {
            click(settings, R.id.exit_btn);
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            open(settings, LoginActivity.class);
            // The connection failure is shown, but the local logout still clears the session and
            // the stored bean.
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            assertFalse(WholeConfig.IsLogin);
            assertEquals("", loginBeanPref());
        } finally {
            System.setProperty("yueyue.url", url);
        }
    }


    @Test
    public void staticPagesOpen() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        // rel_1 is the notice-settings row; the about page has no row used here, so it is started
        // directly.
        click(settings, R.id.rel_1);
        assertEquals("消息提醒", text(open(settings, SettingNoticeActivity.class), R.id.title));
        assertEquals("关于我们", text(start(SettingAboutUsActivity.class, new Intent()), R.id.title));
    }
}

/*
 * Drives paid video calls end to end on top of VideoChatTestBase: providers publish themselves,
 * customers open a profile and press its chat button, and the call screen is resolved from the
 * call kit's intent. The call's paid minutes are counted by TimerUtils' static timer, which
 * fastCallClock swaps for one that ticks every millisecond, so whole calls run in real time during
 * a test. Balances are read back from the recharge screen, and the published list is fetched
 * straight from VideoChatTwoModel. WholeConfig is static and shared, so each test starts by
 * clearing the video order id and the toast record.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.VideoChatTwoModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.TimerUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.rong.callkit.RongCallAction;

/** Paid video calls; publishing oneself, withdrawing and answering calls. */
public class VideoCallTest extends VideoChatTestBase {

    @Before
    public void noCallYet() {
        // Cleared so that a later wait on mVideoOrderID being set only passes once a call in this
        // test has created an order.
        WholeConfig.mVideoOrderID = null;
        ShadowToast.reset();
    }

    @Test
    public void withoutBalanceTheCallIsRefused() {
        publish("13900000001", "北京市");
        ServiceDetailActivity detail = profile(browse(home("13800000002")), 0, 0);
        // Drops the toasts left by publishing and logging in, so the wait below only ends on the
        // toast the chat press shows.
        ShadowToast.reset();
        press(page(detail, 0).findViewById(R.id.chat));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("获取余额失败，请检查余额是否充足", ShadowToast.getTextOfLatestToast());
        // Refused means no call screen was started at all.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void paidMinutesEndEachCallAndTheDetailShowsTheCost() throws Exception {
        // Overrides the base's "1", so each call in this test costs 5.00.
        WholeConfig.mChatMoney = "5.0";
        publish("13900000001", "北京市");
        MainTabActivity main = home("13800000001");
        // The recharge tops up 30, so the balance starts at ¥30.00 before any call.
        assertEquals("¥30.00", recharge());
        ServiceDetailActivity detail = profile(browse(main), 0, 0);

        // 6 paid minutes; the customer hangs up at once, which stops the call's timer too.
        fastCallClock();
        press(page(detail, 0).findViewById(R.id.chat));
        MyRongCallActivity first = callScreen(detail);
        // The first Button found under the call screen's content is the hang-up control.
        press(button(first.findViewById(android.R.id.content)));
        assertEquals("消费5.00潮币", cost(next(first, VideoChatDetailActivity.class)));
        // With the fast clock, one real second is far more than every remaining tick would need,
        // so a timer still running would have shown the two-minute warning by now.
        idleFor(1000);
        assertFalse(ShadowToast.showedToast("视频聊天剩余2分钟"));

        // The next call buys 5 minutes and ends itself when they run out, after both warnings.
        fastCallClock();
        press(page(detail, 0).findViewById(R.id.chat));
        MyRongCallActivity second = callScreen(detail);
        // No press here: the call ends by itself once its minutes run out, and that alone starts
        // the detail screen.
        VideoChatDetailActivity done = next(second, VideoChatDetailActivity.class);
        assertTrue(ShadowToast.showedToast("视频聊天剩余2分钟"));
        assertTrue(ShadowToast.showedToast("视频聊天剩余10秒"));
        assertEquals("消费5.00潮币", cost(done));
        assertTrue(((TextView) done.findViewById(R.id.time)).getText().toString().endsWith(" 1分钟"));
        assertEquals("小雪", ((TextView) done.findViewById(R.id.name)).getText().toString());
        // Two calls at 5.00 each against the 30 recharged: 30 - 5 - 5 = 20.
        assertEquals("¥20.00", balance());
    }

    /** A call's minutes pass a thousand times faster (TimerUtils ticks once a second). */
    private static void fastCallClock() throws ReflectiveOperationException {
        // The field is read and written as static (set with a null target), so the replacement
        // holds for every later call until it is swapped again.
        Field timer = TimerUtils.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        // A daemon Timer, so a timer that is never cancelled does not keep the test JVM alive.
        timer.set(null, new Timer(true) {
            @Override
            public void schedule(TimerTask task, long delay, long period) {
                // Keeps the first delay but forces the period to 1 ms; a 1000 ms tick becomes 1
                // ms. Only this three-argument schedule is changed, other overloads keep their
                // timing.
                super.schedule(task, delay, 1);
            }
        });
    }

    private static String cost(VideoChatDetailActivity detail) {
        // The detail screen shows the amount spent or earned in the view with id adress.
        return ((TextView) detail.findViewById(R.id.adress)).getText().toString();
    }

    /** Runs the main looper for this long in real time (the call's timer runs on its own thread). */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The call timer fires on its own thread, so this waits on the wall clock instead of
        // advancing the looper's clock.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void providerPublishesFromHomeThenWithdraws() throws Exception {
        MainTabActivity main = home("13900000002");
        ImageView icon = main.findViewById(R.id.service_video_in_2);
        icon.performClick();
        ServiceChatOneActivity one = next(main, ServiceChatOneActivity.class);
        // The location text comes from the "北京" city the test setup provides; no publish step sets
        // the property here.
        assertEquals("(当前所在城市:北京)", ((TextView) one.findViewById(R.id.location)).getText().toString());
        // A provider who has not published yet sees no withdraw button.
        assertEquals(View.GONE, one.findViewById(R.id.cancle).getVisibility());
        EditText note = one.findViewById(R.id.return_edit);
        note.setText("健身教练陪你聊天运动");
        note.setSelection(note.length());
        // The note already holds 10 characters, so the appended one is dropped and the counter
        // stays at 10/10.
        note.append("吧");
        assertEquals("健身教练陪你聊天运动", note.getText().toString());
        assertEquals("10/10", ((TextView) one.findViewById(R.id.num_text)).getText().toString());
        // Spinning the price wheel and then cancelling must leave the price at the base's "1", as
        // checked below.
        one.findViewById(R.id.layout_2).performClick();   // a price spun to, then cancelled
        View price = CustomerBookingTest.popup(one, "mPricePupWindow");
        CustomerBookingTest.spin(price.findViewById(R.id.weel_view), 2);
        price.findViewById(R.id.cancle).performClick();
        press(one.findViewById(R.id.btn));
        waitFor(one::isFinishing);
        // Publishing stores the chosen price and sets match state "1".
        assertEquals("1", WholeConfig.mChatMoney);
        assertEquals("1", WholeConfig.mLoginBean.getMatchState());
        // The home icon switches to the waiting drawable while the provider is published.
        assertEquals(R.drawable.icon_main_wait, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("健身教练陪你聊天运动", published().get("阿杰"));

        icon.performClick();
        ServiceChatOneActivity change = next(main, ServiceChatOneActivity.class);
        // A second visit to an already published provider offers an edit instead of a new publish.
        assertEquals("修改发布", ((TextView) change.findViewById(R.id.btn)).getText().toString());
        ((EditText) change.findViewById(R.id.return_edit)).setText("晚上有空");
        press(change.findViewById(R.id.btn));
        waitFor(change::isFinishing);
        assertEquals("晚上有空", published().get("阿杰"));

        icon.performClick();
        ServiceChatOneActivity again = next(main, ServiceChatOneActivity.class);
        // The withdraw button is only shown once the provider is published.
        assertEquals(View.VISIBLE, again.findViewById(R.id.cancle).getVisibility());
        press(again.findViewById(R.id.cancle));
        waitFor(again::isFinishing);
        // Withdrawing sets match state back to "0", restores the home icon and removes the
        // provider from the server's list.
        assertEquals("0", WholeConfig.mLoginBean.getMatchState());
        assertEquals(R.drawable.main_img_4, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(published().containsKey("阿杰"));
    }

    @Test
    public void unpublishedProviderHangsUpAndPublishedOneAnswersAndEarns() {
        ImageView icon = home("13900000002").findViewById(R.id.service_video_in_2);
        // Not yet published, so the incoming call is hung up at once and no later screen opens.
        MyRongCallActivity rejected = open(MyRongCallActivity.class, incomingFrom("2"));
        assertTrue(rejected.isFinishing());
        assertNull(shadowOf(rejected).getNextStartedActivity());

        publish("13900000002", "北京市");
        MyRongCallActivity call = open(MyRongCallActivity.class, incomingFrom("2"));
        // An answered call creates an order; waiting for its id makes sure the call is live before
        // hanging up.
        waitFor(() -> WholeConfig.mVideoOrderID != null);
        press(button(call.findViewById(android.R.id.content)));
        VideoChatDetailActivity done = next(call, VideoChatDetailActivity.class);
        // Hung up at once, so no paid time passed and the provider earned 0.00.
        assertEquals("赚取0.00潮币", ((TextView) done.findViewById(R.id.adress)).getText().toString());
        assertEquals("王芳", ((TextView) done.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.btn1).getVisibility());
        // After a call ends the provider is withdrawn again: match state "0", the normal icon, and
        // no longer listed.
        assertEquals("0", WholeConfig.mLoginBean.getMatchState());
        assertEquals(R.drawable.main_img_4, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(published().containsKey("阿杰"));
    }

    @Test
    public void customersCannotPublishAndPublishedProvidersCannotCall() {
        home("13800000001").findViewById(R.id.service_video_in_2).performClick();
        // A customer's account cannot publish; only the toast appears.
        assertEquals("您还不是服务者，不能发布视频", ShadowToast.getTextOfLatestToast());

        publish("13900000001", "北京市");
        // Both accounts are providers; 13900000003 then tries to call 13900000001, who is listed
        // first.
        publish("13900000003", "北京市");
        ServiceDetailActivity detail = profile(browse(home("13900000003")), 0, 0);
        press(page(detail, 0).findViewById(R.id.chat));
        // A provider who is published cannot call anyone until they withdraw.
        assertEquals("您正处于发布视频状态，请先退出发布", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Tops up 30 through the app's recharge, paid at Alipay, which then tells the server. */
    private String recharge() {
        // The flag makes the Alipay PayTask answer as paid; finally clears it again so no other
        // test sees a paid answer.
        PayTask.setPaidForTest(true);
        try {
            ChongZhiActivity pay = open(ChongZhiActivity.class, new Intent());
            pay.findViewById(R.id.btn).performClick();
            waitFor(pay::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
        // The app itself never credits the order; confirming the user's last payment order on the
        // server is what adds the 30.
        assertTrue(server.confirmPayment(server.lastPaymentOrder(Integer.parseInt(WholeConfig.mLoginBean.getID()))));
        return balance();
    }

    /** The balance the recharge screen shows (S1022). */
    private String balance() {
        // A new recharge screen each time, so the balance is fetched fresh.
        TextView money = open(ChongZhiActivity.class, new Intent()).findViewById(R.id.money);
        // The amount arrives in an asynchronous reply; the ¥ prefix shows it has been written.
        waitFor(() -> money.getText().toString().startsWith("¥"));
        return money.getText().toString();
    }

    /** The call screen the profile asked for, as the manifest resolves the call kit's action. */
    private MyRongCallActivity callScreen(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent names an action, not a class, so resolving it through the package
        // manager checks the manifest's intent filter.
        ResolveInfo target = from.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MyRongCallActivity.class.getName(), target.activityInfo.name);
        return open(MyRongCallActivity.class, intent);
    }

    /** What the call kit starts when the customer with this id calls. */
    private static Intent incomingFrom(String caller) {
        // Carries the extras the call screen reads: a private conversation, the caller id as
        // target, and the incoming-call action name.
        return new Intent("io.rong.intent.action.voip.SINGLEVIDEO").putExtra("conversationType", "private")
                .putExtra("targetId", caller).putExtra("callAction", RongCallAction.ACTION_INCOMING_CALL.getName());
    }

    /**
     * Depth-first search: returns the view itself if it is a Button, otherwise the first Button
     * among its descendants, or null when there is none.
     */
    private static Button button(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        // A view that is not a ViewGroup never enters the loop, so leaves end the search at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Every published provider's name and note (S1055 with no city), as customer 1 asks for them. */
    private static Map<String, String> published() {
        final Map<String, String> names = new HashMap<>();
        // An array so the anonymous callback can set the flag that the wait below polls.
        final boolean[] done = new boolean[1];
        new VideoChatTwoModel().getPart1Info(1, "", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // "Data" holds a JSON string, so it is parsed a second time before reading
                    // dataList.
                    JSONArray rows = new JSONObject(new JSONObject(response).getString("Data")).getJSONArray("dataList");
                    for (int i = 0; i < rows.length(); i++) {
                        // Keyed by name, so a later row with a repeated name replaces the earlier
                        // one.
                        names.put(rows.getJSONObject(i).getString("Name"), rows.getJSONObject(i).getString("Declaration"));
                    }
                } catch (Exception e) {
                    // Any malformed reply fails the test instead of returning a partial map.
                    throw new AssertionError(e);
                }
                done[0] = true;
            }

            @Override
            public void onFailure(String e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> done[0]);
        return names;
    }
}

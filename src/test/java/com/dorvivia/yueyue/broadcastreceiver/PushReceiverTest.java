/*
 * Drives the push receiver end to end under Robolectric. Each test sets the host state (logged-in
 * user, foreground flag and top activity via host), sends a push broadcast through push, and
 * checks what follows: a started intent, a shown dialog or a forwarded broadcast. push nests the
 * payload in the extras string and idles the main looper, so the receiver has run before any
 * assertion reads the shadow application. host must come before push, because the receiver's
 * choice depends on the faked process importance and top task. started consumes the next started
 * intent, so each call sees a fresh one.
 */
package com.dorvivia.yueyue.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.ListTwoActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.MessageCenterTest;
import com.dorvivia.yueyue.activity.MessageDetailActivity;
import com.dorvivia.yueyue.activity.OrderMainActivity;
import com.dorvivia.yueyue.bean.JPushOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.ChongZhiModel;
import com.dorvivia.yueyue.service.SuspensionWindowService;
import com.dorvivia.yueyue.util.HttpCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The push service's broadcasts reach JPushBroasyReceiver, which shows a dialog or opens a screen. */
public class PushReceiverTest extends AppTestBase {
    /**
     * Actions the receiver is matched on; in these tests RECEIVED leads to in-app reactions (a
     * dialog, a forwarded broadcast) and OPENED to starting a screen.
     */
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * One application instance serves all helpers, so broadcasts sent, activities started and
     * faked system services all go through the same shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the push service broadcasts in the app's process: its action, the extras JSON holding jsonData. */
    private void push(String action, String jsonData) throws Exception {
        // The payload is a string value under jsonData, so it is JSON inside JSON; e.g.
        // push(OPENED, "{\"PushType\":\"TS010\"}") sends extras
        // {"jsonData":"{\"PushType\":\"TS010\"}"}.
        String extras = new JSONObject().put("jsonData", jsonData).toString();
        // The category is the app's package name, as on the push service's own broadcasts.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras));
        // Broadcasts are delivered on the main looper; idling it runs the receiver and anything it
        // posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's state: this app in the foreground (or not) with this activity on top. */
    private void host(boolean foreground, Class<?> top) {
        // The shadow ActivityManager reports exactly the lists set here, so the receiver sees one
        // process for this package and one task.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_FOREGROUND stands for the app in front and IMPORTANCE_CACHED for the app in
        // the background.
        p.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Each call replaces the earlier list, so calling host again between pushes switches the
        // state, as the third test does.
        shadowOf(am).setProcesses(Collections.singletonList(p));
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        // The receiver compares against this top activity; with ListTwoActivity on top, the second
        // TS004 push below is forwarded.
        t.topActivity = new ComponentName(app, top);
        shadowOf(am).setTasks(Collections.singletonList(t));
    }

    private Intent started() {
        // getNextStartedActivity removes the intent from the queue and returns null when nothing
        // was started, which the assertNull checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedSystemPushOpensTheSystemMessages() throws Exception {
        loginAs("13800000001");
        // A real top-up of 50, paid through the test server, creates the system message that the
        // opened TS001 push should lead to.
        JSONObject d = call(cb -> new ChongZhiModel().getZfbData(1, "50", "1", cb));
        assertTrue(server.confirmPayment(d.getString("orderNo")));
        host(true, MainTabActivity.class);

        push(OPENED, "{\"PushType\":\"TS001\",\"Message\":\"充值成功\"}");
        // With the app in front and MainTabActivity on top, the opened system push starts the
        // message detail directly.
        Intent open = started();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("系统消息", open.getStringExtra("title"));
        MessageDetailActivity md = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        final ListView list = ((PullToRefreshListView) md.findViewById(R.id.listview)).getRefreshableView();
        // The message list loads asynchronously; waiting for the adapter avoids counting a list
        // that is still empty.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // The first message row is child 1 after the list header, and the amount is shown with two
        // decimals, so 50 becomes 50.00.
        assertEquals("您充值的50.00元已到账", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void receivedOrderPushShowsTheDialogThatOpensTheOrders() throws Exception {
        // setRobState("1") on the returned login bean sets the state that the dialog's confirm is
        // later seen to reset to "0".
        loginAs("13900000001").setRobState("1");
        // The floating-window service is only created, not started, so the test can later check
        // that the dialog's confirm stops it by itself.
        ServiceController<SuspensionWindowService> floating = Robolectric.buildService(SuspensionWindowService.class).create();
        host(true, MainTabActivity.class);

        push(RECEIVED, "{\"PushType\":\"TS006\",\"Message\":\"客户已选择您，请查看订单\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("客户已选择您，请查看订单", ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        // A received TS006 shows only the dialog; no screen opens until the user confirms.
        assertNull(started());

        // A single click on sure dismisses the dialog, opens the order list, stops the floating
        // service and clears the rob state.
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(DingDanOneActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(shadowOf(floating.get()).isStoppedBySelf());
        assertEquals("0", WholeConfig.mLoginBean.getRobState());
    }

    @Test
    public void pushesGoOnOnlyToTheirScreenAndOpenByNameInTheBackground() throws Exception {
        loginAs("13800000001");
        // a new candidate (TS004) is passed on only to the candidate list on top
        host(true, MainTabActivity.class);
        // With MainTabActivity on top this first TS004 is not passed on; only order 8, pushed
        // while ListTwoActivity is on top, yields a SEIVICE_ORDER broadcast.
        push(RECEIVED, "{\"PushType\":\"TS004\",\"OrderID\":\"7\"}");
        host(true, ListTwoActivity.class);
        push(RECEIVED, "{\"PushType\":\"TS004\",\"OrderID\":\"8\"}");
        int forwarded = 0;
        // getBroadcastIntents lists every broadcast sent, including the pushes themselves, so only
        // the SEIVICE_ORDER ones are counted.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("SEIVICE_ORDER".equals(i.getAction())) {
                forwarded++;
                assertEquals("8", ((JPushOutBean) i.getSerializableExtra("info")).getOrderID());
            }
        }
        assertEquals(1, forwarded);

        // opened with the app in the background: started by package and class name
        host(false, MainTabActivity.class);
        // In the background the component is named by the packagename string resource plus the
        // class name, and the order id and PeopleCount travel as string extras.
        push(OPENED, "{\"PushType\":\"TS004\",\"OrderID\":\"8\",\"PeopleCount\":\"2\"}");
        Intent open = started();
        assertEquals(new ComponentName(app.getString(R.string.packagename), ListTwoActivity.class.getName()), open.getComponent());
        assertEquals("8", open.getStringExtra("mOrderId"));
        assertEquals("2", open.getStringExtra("PeopleCount"));
        // The app is still in the background here; TS010 opens the order main screen.
        push(OPENED, "{\"PushType\":\"TS010\"}");
        assertEquals(OrderMainActivity.class.getName(), started().getComponent().getClassName());

        // TS007 opens the orders only when it carries a message
        push(OPENED, "{\"PushType\":\"TS007\"}");
        // Without a Message field TS007 starts nothing, so the queue is empty and started()
        // returns null.
        assertNull(started());
    }
}

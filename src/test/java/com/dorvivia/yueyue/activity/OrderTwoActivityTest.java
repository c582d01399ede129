/*
 * Exercises the order hall as the provider. It covers filtering by service type through
 * OrderTwoFilterActivity, grabbing and the server's refusal of closed orders, paging, the cap of
 * five grabs, an order arriving by broadcast, and leaving the hall. Each test books the customer's
 * paid orders first, so the hall's first load already sees them. Orders booked later arrive only
 * by refresh or push. Asynchronous replies are awaited with waitFor before any assertion, since
 * clicks only start requests.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.JPushOutBean;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order hall (OrderTwoActivity): the filter, grabbing, later pages, pushed orders and quitting. */
public class OrderTwoActivityTest extends ProviderHallBase {

    /**
     * Builds a fresh row view from the wrapped adapter and reads one text field from it.
     */
    private static String rowText(OrderTwoActivity hall, int position, int id) {
        return ((TextView) rows(hall).getView(position, null, null).findViewById(id)).getText().toString();
    }

    /**
     * Holding the same Button lets the wait see its label change; once it reads 已抢, the grab is on
     * the server and callers may rely on it.
     */
    private static void grab(OrderTwoActivity hall, int position) {
        final Button button = grabButton(hall, position);
        button.performClick();
        waitFor(() -> "已抢".contentEquals(button.getText()));
    }

    @Test
    public void filterNarrowsTheHallAndAGrabIsRecorded() {
        bookNear("1", 1.0);
        bookNear("2", 3.0);
        // The order is paid but in another city, so the hall lists only the two Beijing orders: 2
        // rows, not 3.
        bookPaidOrder("1", 31.2317, 121.4726, "2"); // 上海: not offered to a provider in Beijing
        final OrderTwoActivity hall = openHall();
        assertEquals(2, rows(hall).getCount());

        hall.findViewById(R.id.right_title).performClick();
        // The filter screen is built from the hall's own request intent, so its result can be
        // delivered to that request.
        Intent ask = shadowOf(hall).getNextStartedActivityForResult().intent;
        final OrderTwoFilterActivity filter = Robolectric.buildActivity(OrderTwoFilterActivity.class, ask).setup().get();
        filter.findViewById(R.id.part_2).performClick();
        // The service-type grid sits in a popup and fills asynchronously, so position 1 is picked
        // only after more than one entry exists.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final GridView grid = pop.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() > 1);
        grid.performItemClick(null, 1, 1);
        pop.findViewById(R.id.sure).performClick();
        assertEquals("逛街购物", text(filter, R.id.whatdo));
        filter.findViewById(R.id.right_title).performClick();
        waitFor(filter::isFinishing);
        // The finished filter's result code and data are handed to the hall by hand, and the hall
        // reloads with the chosen type.
        shadowOf(hall).receiveResult(ask, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals(1, rows(hall).getCount());
        assertEquals("逛街购物", rowText(hall, 0, R.id.type));

        grab(hall, 0);
        assertEquals("抢单成功，请等待客户确认", ShadowToast.getTextOfLatestToast());
        assertEquals("点击查看已抢订单（1）", text(hall, R.id.bottom_txt));
        // The server holds the grab: the refreshed hall offers only the other order.
        final PullToRefreshListView list = hall.findViewById(R.id.listview);
        // A pull-to-refresh reloads from the server; waiting for refreshing to end makes the count
        // reflect its reply.
        list.setRefreshing();
        waitFor(() -> !list.isRefreshing());
        assertEquals(1, rows(hall).getCount());
        assertEquals("饭局陪同", rowText(hall, 0, R.id.type));
    }

    @Test
    public void anOrderNoLongerOpenIsRefused() {
        String id = bookNear("1", 1.0);
        OrderTwoActivity hall = openHall();
        // The cancellation comes after the hall has loaded, so the row still offers 抢单 and only
        // the server can refuse it.
        cancelAsCustomer(id);
        Button button = grabButton(hall, 0);
        button.performClick();
        // The refusal arrives asynchronously, so the test waits for any toast; afterwards the
        // label and the counter of 0 must be unchanged.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该订单已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("抢单", button.getText().toString());
        assertEquals("点击查看已抢订单（0）", text(hall, R.id.bottom_txt));
    }

    @Test
    public void laterPagesLoadAndASixthGrabIsRefused() {
        // Eleven orders is one more than a first page of 10, so the next page holds exactly one
        // row, while txt1 reports the full total of 11.
        for (int i = 0; i < 11; i++) {
            bookNear("3", 0.5);
        }
        final OrderTwoActivity hall = openHall();
        assertEquals(10, rows(hall).getCount());
        assertEquals("已有11位人士发起订单", text(hall, R.id.txt1));
        ((PullToRefreshListView) hall.findViewById(R.id.listview)).setRefreshingFromEnd();
        waitFor(() -> rows(hall).getCount() == 11);

        for (int i = 0; i < 5; i++) {
            grab(hall, i);
        }
        // The reset ensures the next toast comes from the sixth click. It is asserted with no
        // wait, so the cap of five refuses on the click itself.
        ShadowToast.reset();
        Button sixth = grabButton(hall, 5);
        sixth.performClick();
        assertEquals("您已达到抢单上线", ShadowToast.getTextOfLatestToast());
        assertEquals("抢单", sixth.getText().toString());
        assertEquals("点击查看已抢订单（5）", text(hall, R.id.bottom_txt));
    }

    @Test
    public void aPushedOrderGoesOnTopAndCanBeGrabbed() {
        bookNear("1", 1.0);
        OrderTwoActivity hall = openHall();
        // This order is booked after the hall loaded, so it can appear only through the push.
        String id = bookNear("4", 2.0);
        JPushOutBean bean = new Gson().fromJson("{\"PushType\":\"TS010\",\"OrderID\":\"" + id
                + "\",\"Name\":\"李明\",\"ClassName\":\"商务陪同\",\"OrderMoney\":\"300\"}", JPushOutBean.class);
        // The broadcast uses action CUSTOR_ORDER, is limited to the app's package and carries the
        // bean as extra info. Idling the main looper delivers it before the assertions.
        hall.sendBroadcast(new Intent("CUSTOR_ORDER").setPackage(hall.getPackageName()).putExtra("info", bean));
        shadowOf(Looper.getMainLooper()).idle();
        // The pushed order is inserted at row 0, and the total in txt1 rises from 1 to 2.
        assertEquals(2, rows(hall).getCount());
        assertEquals("商务陪同", rowText(hall, 0, R.id.type));
        assertEquals("已有2位人士发起订单", text(hall, R.id.txt1));
        grab(hall, 0);
    }

    @Test
    public void quittingEndsTakingAndWithdrawsTheGrabs() {
        bookNear("1", 1.0);
        final OrderTwoActivity hall = openHall();
        grab(hall, 0);
        // Back only asks; 取消 keeps the provider in the hall.
        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertFalse(hall.isFinishing());
        // left_return shows the same confirmation, with notice1; only sure finishes the hall.
        hall.findViewById(R.id.left_return).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(hall.getString(R.string.notice1), ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        waitFor(hall::isFinishing);
        // Quitting clears the stored order info under Order_Info_ShareKey/Order_Info_Key, so a new
        // hall starts with no grabs.
        assertTrue(TextUtils.isEmpty(SharedPreferencesUtil.getShareFlag(hall, "Order_Info_ShareKey", "Order_Info_Key")));
        // Taking orders again, the withdrawn order is offered once more.
        assertEquals(1, rows(openHall()).getCount());
    }
}

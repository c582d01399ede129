/*
 * Covers the provider side of 我的订单: handling a customer's cancel request, and cancelling or
 * deleting the provider's own order. The customer makes the request through CancleServiceTwoModel;
 * the provider then opens it from the list and agrees, and both accounts' balances are read back.
 * servicePage finds the provider's page among the activity's two fragments by type, which the
 * tests use instead of the pager position.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DinDanDetailActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.OperateCancleActivity;
import com.dorvivia.yueyue.fragment.ServiceDingDanFragment;
import com.dorvivia.yueyue.mvp.model.CancleServiceTwoModel;
import com.dorvivia.yueyue.mvp.model.WalletModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The provider's orders (L1072, U1025, U1027) and a customer's cancel request (S1057, U1044). */
public class ServiceOrdersTest extends OrderTestBase {

    /** The provider's page of 我的订单 (the first of two). */
    private static View servicePage(DingDanOneActivity a) {
        // A provider's list holds exactly two fragments; any other count fails here before the
        // type search.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ServiceDingDanFragment) return f.getView();
        throw new AssertionError("no service page");
    }

    @Test
    public void agreeToACustomersCancelRequest() throws Exception {
        // A paid order served by SERVANT that starts in 24 hours; the customer asks to cancel it
        // with the reason 我的时间有变 and 20 as compensation.
        String id = order(CUSTOMER, time(24), SERVANT);
        String servant = loginAs(SERVANT).getID();
        loginAs(CUSTOMER);
        call(cb -> new CancleServiceTwoModel().cancleOrder(me(), id, servant, "我的时间有变", "20", cb));
        DingDanOneActivity a = openOrders(SERVANT);
        View row = row(rows(servicePage(a)), 0);
        // btn3 reads 去处理 while a request is waiting.
        assertEquals("去处理", text(row, R.id.btn3));
        row.findViewById(R.id.btn3).performClick();
        OperateCancleActivity op = Robolectric.buildActivity(OperateCancleActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The request details load asynchronously, so the test waits for the reason text.
        waitFor(() -> text(op.getWindow().getDecorView(), R.id.cancle_reason).equals("我的时间有变"));
        assertEquals("赔偿金额：20.00元", text(op.getWindow().getDecorView(), R.id.cancle_money));
        op.findViewById(R.id.agree).performClick();
        waitFor(() -> shadowOf(op).peekNextStartedActivity() != null);
        Intent next = shadowOf(op).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("已取消", text(row(rows(servicePage(openOrders(SERVANT))), 0), R.id.state));
        // After agreeing, the 20 compensation shows as the provider's balance of 20.00, while the
        // customer's balance reads 280.00.
        assertEquals("20.00", call(cb -> new WalletModel().getWalletInfo(me(), cb)).getString("pBalance"));
        loginAs(CUSTOMER);
        assertEquals("280.00", call(cb -> new WalletModel().getWalletInfo(me(), cb)).getString("pBalance"));
    }

    @Test
    public void cancelOnlyBeforeTheStartThenDeleteFromTheDetail() throws Exception {
        // Created started first and future second, so row 0 is the future order and row 1 the
        // started one.
        order("13800000002", time(-1), SERVANT2);
        order("13800000002", time(24), SERVANT2);
        DingDanOneActivity a = openOrders(SERVANT2);
        ListAdapter rows = rows(servicePage(a));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.btn2).getVisibility());   // started: no cancel
        View future = row(rows, 0);
        assertEquals(View.VISIBLE, future.findViewById(R.id.btn2).getVisibility());
        future.findViewById(R.id.btn2).performClick();
        dialogClick(R.id.sure);
        waitFor(() -> "已取消".equals(text(row(rows, 0), R.id.state)));
        row(rows, 0).findViewById(R.id.top_part).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The row opens the detail with type 1.
        assertEquals(1, next.getIntExtra("type", 0));
        DinDanDetailActivity d = Robolectric.buildActivity(DinDanDetailActivity.class, next).setup().get();
        // the row's data shows the state at once; the menu comes with the detail reply ("更多")
        waitFor(() -> "订单已取消".equals(text(d.getWindow().getDecorView(), R.id.order_state))
                && "更多".equals(text(d.getWindow().getDecorView(), R.id.right_title)));
        // The menu's phone entry deletes the order, as in OrderDetailTest.
        OrderDetailTest.more(d).getContentView().findViewById(R.id.phone).performClick();
        // The deleted row leaves the open list, and a fresh list shows only the started order.
        waitFor(() -> rows.getCount() == 1);
        assertEquals(1, rows(servicePage(openOrders(SERVANT2))).getCount());
    }
}

/*
 * Opens an order's detail from the list and uses its 更多 menu. detail clicks the row's top part,
 * checks the started intent and waits until the providers section is filled, since that comes with
 * the detail reply. more clicks right_title and takes the latest popup from the application
 * shadow. Both helpers are package-visible and reused by ServiceOrdersTest.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DinDanDetailActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A row of my orders opens its detail (S1035); 更多 ▸ 删除订单 (U1026) takes it off the list. */
public class OrderDetailTest extends OrderTestBase {

    /** Opens the detail of row i from the list. */
    static DinDanDetailActivity detail(DingDanOneActivity list, ListAdapter rows, int i) {
        row(rows, i).findViewById(R.id.top_part).performClick();
        // The list starts the detail itself, and building the activity from that intent keeps the
        // extras the list set.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DinDanDetailActivity.class.getName(), next.getComponent().getClassName());
        DinDanDetailActivity d = Robolectric.buildActivity(DinDanDetailActivity.class, next).setup().get();
        ViewGroup people = d.findViewById(R.id.perinfo_layout);
        waitFor(() -> people.getChildCount() > 0);
        return d;
    }

    static PopupWindow more(DinDanDetailActivity d) {
        d.findViewById(R.id.right_title).performClick();
        // The click creates the popup, so the latest recorded one is the menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void detailOfAFinishedOrderAndDeleteFromItsMenu() throws Exception {
        // A finished order: started three hours ago, served by SERVANT and confirmed by the
        // customer.
        String id = order(CUSTOMER, time(-3), SERVANT);
        call(cb -> new CustorDingDanModel().sure(me(), id, cb));
        DingDanOneActivity list = openOrders(CUSTOMER);
        ListAdapter rows = rows(list.findViewById(R.id.viewpager));
        DinDanDetailActivity d = detail(list, rows, 0);
        assertEquals("订单已结束", text(d.getWindow().getDecorView(), R.id.order_state));
        assertEquals("小雪", text(d.findViewById(R.id.perinfo_layout), R.id.name));
        assertEquals(View.VISIBLE, d.findViewById(R.id.perinfo_layout).findViewById(R.id.shang).getVisibility());
        PopupWindow menu = more(d);
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.camera).getVisibility());   // 投诉
        menu.getContentView().findViewById(R.id.phone).performClick();                                // 删除订单
        // Deleting finishes the detail and removes the row from the still-open list's adapter.
        waitFor(d::isFinishing);
        waitFor(() -> rows.getCount() == 0);
        // The server's list for the customer then reports rowCount 0, so the order is gone there
        // too.
        assertEquals(0, call(cb -> new CustorDingDanModel().getCustorOrder(me(), "-1", "10", "1", cb)).getInt("rowCount"));
    }

    @Test
    public void anUnpaidOrdersMenuOffersOnlyDelete() throws Exception {
        // The order is booked but not paid, so the detail offers 去支付.
        book("13800000002", time(24), 1);
        DingDanOneActivity list = openOrders("13800000002");
        row(rows(list.findViewById(R.id.viewpager)), 0).findViewById(R.id.top_part).performClick();
        DinDanDetailActivity d = Robolectric.buildActivity(DinDanDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // right_title reads 更多 only after the detail reply has arrived, so both conditions are
        // awaited before the menu is opened.
        waitFor(() -> d.findViewById(R.id.right_title).getVisibility() == View.VISIBLE && "更多".equals(text(d.getWindow().getDecorView(), R.id.right_title)));
        assertEquals("去支付", text(d.getWindow().getDecorView(), R.id.btn));
        PopupWindow menu = more(d);
        // For an unpaid order the complaint entry (camera) is hidden, which leaves only delete,
        // and the menu still shows.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.camera).getVisibility());
        assertTrue(menu.isShowing());
    }
}

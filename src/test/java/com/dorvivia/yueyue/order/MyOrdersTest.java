/*
 * Checks the customer's order list: row states in list order, deleting an unpaid order, cancelling
 * a matching one, confirming one after its start, and paging with a provider's account. states
 * joins each row's state text with commas, so a whole list is compared in one assertion. reload
 * pulls to refresh and re-reads the adapter, which shows that the server agrees with the in-place
 * update.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.fragment.CustorDingDanFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The customer's orders from the Me tab (L1029, U1025, U1026, U1063). */
public class MyOrdersTest extends OrderTestBase {

    private static String states(ListAdapter rows) {
        StringBuilder b = new StringBuilder();
        // Joins the rows in adapter order; e.g. three orders give "进行中,匹配中,未支付".
        for (int i = 0; i < rows.getCount(); i++) b.append(i == 0 ? "" : ",").append(text(row(rows, i), R.id.state));
        return b.toString();
    }

    /** Pulls the list down (page 1 again from the server). */
    private static ListAdapter reload(DingDanOneActivity a) {
        PullToRefreshListView lv = a.findViewById(R.id.listview);
        // setRefreshing triggers the page-1 request; waiting until refreshing stops means the
        // reply has been applied.
        lv.setRefreshing();
        waitFor(() -> !lv.isRefreshing());
        return rows(a.findViewById(R.id.viewpager));
    }

    @Test
    public void listShowsOrdersByStateAndDeleteRemovesOne() throws Exception {
        // One order in each state, created unpaid, then matching, then ongoing (paid with a
        // provider, started an hour ago); the list shows them in reverse order of creation.
        book(CUSTOMER, time(24), 1);
        order(CUSTOMER, time(24));
        order(CUSTOMER, time(-1), SERVANT);
        DingDanOneActivity a = openOrders(CUSTOMER);
        ListAdapter rows = rows(a.findViewById(R.id.viewpager));
        assertEquals("进行中,匹配中,未支付", states(rows));
        View unpaid = row(rows, 2);
        assertEquals("删除订单", text(unpaid, R.id.btn2));
        unpaid.findViewById(R.id.btn2).performClick();
        dialogClick(R.id.sure);
        // The row leaves the same adapter without a reload, so the count drop shows the local
        // update.
        waitFor(() -> rows.getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("进行中,匹配中", states(reload(a)));
    }

    @Test
    public void cancelWhileMatchingAndConfirmOnlyAfterTheStart() throws Exception {
        // In reverse creation order the rows become: started three hours ago (row 0), matching
        // (row 1), starting in 30 hours with a provider (row 2).
        order("13800000002", time(30), SERVANT);
        order("13800000002", time(24));
        order("13800000002", time(-3), SERVANT2);
        DingDanOneActivity a = openOrders("13800000002");
        ListAdapter rows = rows(a.findViewById(R.id.viewpager));
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.btn1).getVisibility());   // starts later: no 确认完成
        row(rows, 1).findViewById(R.id.btn2).performClick();       // 取消订单 (matching)
        dialogClick(R.id.sure);
        waitFor(() -> "已取消".equals(text(row(rows, 1), R.id.state)));
        View ongoing = row(rows, 0);
        assertEquals("确认完成", text(ongoing, R.id.btn1));
        ongoing.findViewById(R.id.btn1).performClick();
        dialogClick(R.id.sure);
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both changes appear in place, and the reload below shows that the server holds the same
        // states.
        assertEquals("已完成,已取消,进行中", states(rows));
        assertEquals("评价", text(row(rows, 0), R.id.btn1));
        assertEquals("已完成,已取消,进行中", states(reload(a)));
    }

    @Test
    public void aProviderPagesThroughTheOrdersHeBookedOnTheSecondPage() throws Exception {
        // Eleven bookings exceed the first load of ten, so pulling from the end brings in the 11th
        // and shows the end-of-list toast.
        for (int i = 0; i < 11; i++) book("13900000002", time(24), 1);
        DingDanOneActivity a = openOrders("13900000002");
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        View page = null;
        // The fragment is picked by type, since the pager holds more than one page.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CustorDingDanFragment) page = f.getView();
        ListAdapter rows = rows(page);
        assertEquals(10, rows.getCount());
        PullToRefreshListView lv = page.findViewById(R.id.listview);
        lv.setRefreshingFromEnd();
        waitFor(() -> rows.getCount() == 11);
        assertEquals(a.getString(R.string.isbottom), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Shared setup for the order tests: builds orders on the server through the app's own models, then
 * opens the Me tab's order list and reads its rows. book and order switch the logged-in user as
 * they go and end logged in as the customer. openOrders logs in again, so the last login decides
 * whose list is shown and whose id me() returns. rows waits until the list's adapter is loaded,
 * and row binds a fresh view from it, so each call reflects the adapter's current data.
 */
package com.dorvivia.yueyue.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.CustomerMainModel;
import com.dorvivia.yueyue.mvp.model.ListTwoModel;
import com.dorvivia.yueyue.mvp.model.OrderTwoModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

/** Orders made through the app's own booking, choosing and grabbing models; the Me tab's order list. */
abstract class OrderTestBase extends AppTestBase {
    /**
     * Phone numbers used to log in: the first is a customer, the other two are providers.
     */
    static final String CUSTOMER = "13800000001", SERVANT = "13900000001", SERVANT2 = "13900000003";

    /** The logged-in user's ID. */
    static int me() { return Integer.parseInt(WholeConfig.mLoginBean.getID()); }

    static String time(long hoursFromNow) {
        // Local time at minute precision; e.g. time(-3) is three hours ago (an order already
        // started) and time(24) is a day ahead (not yet started).
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hoursFromNow * 3600000L));
    }

    /** Books (U1003) a 2-hour date for `people` at the given start; returns {orderID, orderNo}. */
    static String[] book(String customer, String start, int people) throws Exception {
        loginAs(customer);
        // Only start and people vary; every other argument is the same for each booking.
        JSONObject d = call(cb -> new CustomerMainModel().order("1", start, "2", "国贸商城", "0", "2", "" + people,
                "300", "0", "116.46", "39.91", "1", "", cb));
        // orderID names the order in later calls, and orderNo is what the payment is confirmed
        // against.
        return new String[]{d.getString("orderID"), d.getString("orderNo")};
    }

    /** A booked order, paid (the payment provider's notice) and, given servants, served by them (U1068, T1008). */
    static String order(String customer, String start, String... servants) throws Exception {
        // At least one person is booked even with no servants, so a matching order still has a
        // place to fill.
        String[] o = book(customer, start, Math.max(servants.length, 1));
        // A false from confirmPayment fails the setup at once instead of leaving an unpaid order
        // behind.
        if (!server.confirmPayment(o[1])) throw new AssertionError("not paid");
        // Without servants the order stays paid and matching.
        if (servants.length == 0) return o[0];
        StringBuilder ids = new StringBuilder();
        for (String s : servants) {
            // Each servant logs in and requests the order, and its id is appended with | between
            // ids in argument order, e.g. "12|15", for sureOrder.
            String id = loginAs(s).getID();
            call(cb -> new OrderTwoModel().requestOrder(o[0], Integer.parseInt(id), cb));
            ids.append(ids.length() == 0 ? "" : "|").append(id);
        }
        // Logs back in as the customer, whose id sureOrder takes.
        int me = Integer.parseInt(loginAs(customer).getID());
        JSONObject d = call(cb -> new ListTwoModel().sureOrder(me, o[0], ids.toString(), cb));
        // Any state other than "00" fails with the server's message.
        if (!"00".equals(d.getString("state"))) throw new AssertionError(d.getString("message"));
        return o[0];
    }

    /** Logs in and opens 我的订单 from the Me tab (part_1). */
    static DingDanOneActivity openOrders(String phone) {
        loginAs(phone);
        // TabFlag 3 opens the Me tab, whose part_1 starts 我的订单; building from that started intent
        // keeps its extras.
        Activity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("TabFlag", 3)).setup().get();
        tab.findViewById(R.id.part_1).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        return Robolectric.buildActivity(DingDanOneActivity.class, next).setup().get();
    }

    /** The adapter of the (visible) order list in a page of the pager, once loaded. */
    static ListAdapter rows(View page) {
        ListView lv = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView();
        // The wrapped adapter can be set later than the header wrapper, so the test waits for
        // both.
        waitFor(() -> lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() != null);
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** Binds row i through the adapter. */
    static View row(ListAdapter a, int i) {
        // With a null convertView each call binds a new view from the current data, so rows read
        // after an update show it.
        return a.getView(i, null, new ListView(RuntimeEnvironment.getApplication()));
    }

    /** Clicks the given button of the latest dialog (R.id.sure / R.id.cancle). */
    static void dialogClick(int id) {
        // Expects a dialog to have been shown and uses the last one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}

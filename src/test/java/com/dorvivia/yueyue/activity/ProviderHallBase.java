/*
 * Shared setup for the provider's order-taking tests. It gives each test its own server, books
 * paid customer orders and cancels them through the app's own models, and opens the order hall
 * from the home tab. Booking and cancelling switch WholeConfig's session to the customer and then
 * restore it, so customer actions can be interleaved while a provider is already in the hall. rows
 * and grabButton read the hall's adapter directly, unwrapping the header adapter of the
 * pull-to-refresh list.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.CustomerMainModel;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.server.ReplacementServer;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Helpers for the provider's order-taking tests: customer orders to grab, and the way into the hall. */
public abstract class ProviderHallBase extends AppTestBase {
    /**
     * The provider is the account that opens the hall; the customer places and cancels the orders.
     */
    protected static final String PROVIDER = "13900000001";
    protected static final String CUSTOMER = "13800000001";

    /** Orders and grabs outlive a test, so each test gets a server of its own. */
    @Before
    public void freshServer() {
        // Port 0 lets the new server take any free port; the app is pointed at it through the
        // yueyue.url property.
        server.stop();
        server = ReplacementServer.start(0);
        System.setProperty("yueyue.url", server.url());
    }

    /**
     * A paid order of customer 13800000001 (U1003 from the app's booking model, then the payment notice); its
     * OrderID. The session in place before is restored.
     */
    protected static String bookPaidOrder(String classId, double lat, double lon, String cityId) {
        // Both session fields are saved because loginAs replaces them; they are restored only when
        // booking succeeds.
        boolean wasLoggedIn = WholeConfig.IsLogin;
        LoginOutBean session = WholeConfig.mLoginBean;
        loginAs(CUSTOMER);
        final String[] reply = new String[1];
        // Longitude is passed before latitude, both as strings, for 20:00:00 on the day given by
        // Utils.getCurrentData(1).
        new CustomerMainModel().order(classId, Utils.getCurrentData(1) + " 20:00:00", "2", "北京 东城区 王府井", "0", "2", "1",
                "300", "0", "" + lon, "" + lat, cityId, "", new HttpCallback() {
                    @Override
                    public void onSuccess(String response) { reply[0] = response; }

                    @Override
                    public void onFailure(String e) { throw new AssertionError(e); }
                });
        waitFor(() -> reply[0] != null);
        try {
            JSONObject data = new JSONObject(new JSONObject(reply[0]).getString("Data"));
            // Payment is confirmed by orderNo, while callers get orderID, which is the value the
            // cancel and grab calls take.
            assertEquals(true, server.confirmPayment(data.getString("orderNo")));
            WholeConfig.IsLogin = wasLoggedIn;
            WholeConfig.mLoginBean = session;
            return data.getString("orderID");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The customer cancels the order from the app's order list model (U1025); the session is restored. */
    protected static void cancelAsCustomer(String orderId) {
        // Only the bean is saved here; IsLogin stays as loginAs sets it.
        LoginOutBean session = WholeConfig.mLoginBean;
        final String[] reply = new String[1];
        LoginOutBean customer = loginAs(CUSTOMER);
        // The customer's ID string is parsed to an int; the cancel counts as done only if the
        // reply contains 订单已取消.
        new CustorDingDanModel().cancleDinDan(Integer.parseInt(customer.getID()), orderId, new HttpCallback() {
            @Override
            public void onSuccess(String response) { reply[0] = response; }

            @Override
            public void onFailure(String e) { throw new AssertionError(e); }
        });
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0].contains("订单已取消"));
        WholeConfig.mLoginBean = session;
    }

    /** A booking in Beijing about km kilometres north of the default location stand-in fix. */
    protected static String bookNear(String classId, double km) {
        // One degree of latitude is taken as 111.2 km, so km 2 gives 39.9042 + 2/111.2 ≈ 39.9222,
        // with longitude and city 1 fixed.
        return bookPaidOrder(classId, 39.9042 + km / 111.2, 116.4074, "1");
    }

    /** The home tab of the main screen, logged in as this account, location permission granted. */
    protected static MainTabActivity home(String phone, boolean locationGranted) {
        loginAs(phone);
        if (locationGranted) {
            // Permissions are granted on the application before the tab is built, so they are in
            // place when it starts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** Home (provider) -> 接单 -> OrderMainActivity (U1017) -> OrderTwoActivity with its first list loaded. */
    protected static OrderTwoActivity openHall() {
        MainTabActivity home = home(PROVIDER, true);
        forgetLastClick();
        home.findViewById(R.id.service_yuehui_in_2).performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderMainActivity.class.getName(), main.getComponent().getClassName());
        final OrderMainActivity start = Robolectric.buildActivity(OrderMainActivity.class, main).setup().get();
        // OrderMainActivity starts the hall only after its own request answers, so the test waits
        // for that started intent.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent two = shadowOf(start).getNextStartedActivity();
        assertEquals(OrderTwoActivity.class.getName(), two.getComponent().getClassName());
        final OrderTwoActivity hall = Robolectric.buildActivity(OrderTwoActivity.class, two).setup().get();
        // txt1 is filled once the first list has loaded, so non-empty text marks the hall as
        // ready.
        waitFor(() -> text(hall, R.id.txt1).length() > 0);
        return hall;
    }

    /** The screen's own adapter inside the pull-to-refresh list (null before it has one). */
    protected static ListAdapter rows(Activity activity) {
        ListAdapter a = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView().getAdapter();
        // The pull-to-refresh list wraps the screen's adapter in a HeaderViewListAdapter, which is
        // unwrapped here.
        return a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
    }

    /** The grab button of a hall row, as the hall's adapter draws it. */
    protected static Button grabButton(OrderTwoActivity hall, int position) {
        // Each call builds a new row and button for that position, so callers keep the returned
        // Button to watch its label change.
        return (Button) rows(hall).getView(position, null, null).findViewById(R.id.btn);
    }
}

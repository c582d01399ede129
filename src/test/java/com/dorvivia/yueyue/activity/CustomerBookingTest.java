/*
 * Robolectric tests that drive a customer booking from login to provider choice and check both
 * screen text and the server's stored order through lastOrder. The helpers share state: popups are
 * reached by reflection through field and popup, the main looper is advanced by idle and spin, and
 * a test may set location system properties and the PayTask paid flag, which resetStandIns clears
 * afterwards. Calls must run in order: orderForm stores the head-count cap and permissions before
 * placeOrder fills the form, and chooseWhat must precede the price row. Each test starts from a
 * fresh login and reads the newest order as the one it placed.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.PoiItem;
import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.ChongZhiModel;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.mvp.model.OrderTwoModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.weight.WheelView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Book a date from the home tab, pick its place, pay for it and choose its providers. */
public class CustomerBookingTest extends AppTestBase {

    /**
     * Runs after every test so the paid flag and the three location properties set by one test
     * (the Alipay and city tests) cannot change what the next test sees.
     */
    @After
    public void resetStandIns() {
        PayTask.setPaidForTest(false);
        System.clearProperty("yueyue.location.city");
        System.clearProperty("yueyue.location.lat");
        System.clearProperty("yueyue.location.lon");
    }

    /**
     * Looks only at fields declared on the object's own runtime class, since getDeclaredField
     * skips superclasses; a misspelled or inherited name throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Popups hang off the activity's mView object, hence two reflective hops; before its row is
     * clicked the popup field is null and getContentView throws, so callers click the row first.
     */
    static View popup(Activity a, String name) throws Exception {
        return ((PopupWindow) field(field(a, "mView"), name)).getContentView();
    }

    /**
     * Runs the tasks due now on the paused main looper without moving its clock.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Drags a wheel (5 rows shown) up by n rows, holds, lets go; frames drive computeScroll as drawing would. */
    static void spin(WheelView w, int n) {
        idle();
        long t = SystemClock.uptimeMillis();
        // The first move lands one pixel past the touch slop above the centre, so it already
        // counts as a drag rather than a tap.
        float y = w.getHeight() / 2f, start = y - ViewConfiguration.get(w.getContext()).getScaledTouchSlop() - 1;
        // One row is a fifth of the view height because five rows are shown; for a 500 px wheel
        // and n = 1 the finger ends 100 px above start.
        float end = start - n * w.getHeight() / 5f;
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, start, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, end, 0));
        // A second move to the same point 900 ms later is the hold, so the release follows a pause
        // instead of the drag's motion.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, end, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, end, 0));
        // Thirty 20 ms steps advance 600 ms of looper time; a settle taking longer would leave the
        // wheel mid-scroll when the caller confirms.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            w.computeScroll();
        }
    }

    /** Logs in as LoginView does (head-count cap in prefs), grants location and opens the order form from home. */
    static CustomerMainActivity orderForm(String phone) {
        LoginOutBean me = loginAs(phone);
        Application app = RuntimeEnvironment.getApplication();
        // The cap from the login answer goes under the key as spelled; without it the demand
        // popup's add button cannot raise the count, as the second test shows.
        SharedPreferencesUtil.setShare(app, "choooseNumber", me.getCustRobUpperLimit());
        // Granted before any screen is built, so the place search can use the location without
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home.findViewById(R.id.customer_yuehui_in).performClick();
        return open(home, CustomerMainActivity.class);
    }

    static void chooseWhat(CustomerMainActivity main) {
        main.findViewById(R.id.tab_do).performClick();
        WhatDoActivity what = open(main, WhatDoActivity.class);
        GridView grid = what.findViewById(R.id.gridview);
        // The grid's adapter arrives later, and clicking an item before it exists would select
        // nothing.
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);   // 逛街购物, keyword 商场, 100..1000 元, 1..6 小时
        // Lets the pick reach the order form before the next row is touched.
        idle();
    }

    /** Type, tomorrow 00:00, the first place found, n persons of the given sex, 200 元 each; send: the pay screen. */
    static PayActivity placeOrder(CustomerMainActivity main, int sexButton, int persons) throws Exception {
        // The type must come first: without it the price row shakes the type tab and opens no
        // popup.
        chooseWhat(main);
        main.findViewById(R.id.time_relay).performClick();
        View time = popup(main, "mPopWindow");
        // One row on the day wheel moves from today to tomorrow; the other wheels stay put, giving
        // 00:00 and the 1.0 hour duration the first test asserts.
        spin(time.findViewById(R.id.day_view), 1);
        time.findViewById(R.id.sure).performClick();
        main.findViewById(R.id.place_relay).performClick();
        LocationActivity loc = open(main, LocationActivity.class);
        ListView places = loc.findViewById(R.id.listview);
        waitFor(() -> places.getAdapter() != null);
        // The first search result is taken, which the first test expects to be 东长安购物中心.
        shadowOf(places).performItemClick(0);
        idle();
        main.findViewById(R.id.demand_relay).performClick();
        View demand = popup(main, "mDemondPupWindow");
        // Presses add persons − 1 times, so the count must open at 1: for persons = 2 one press
        // gives 2位.
        for (int i = 1; i < persons; i++) demand.findViewById(R.id.icon_add).performClick();
        demand.findViewById(sexButton).performClick();
        demand.findViewById(R.id.sure).performClick();
        main.findViewById(R.id.price_relay).performClick();
        View price = popup(main, "mPricePupWindow");
        // One row on the price wheel moves from 100 to 200 元 per person, so two persons cost 400.
        spin(price.findViewById(R.id.weel_view), 1);
        price.findViewById(R.id.sure).performClick();
        main.findViewById(R.id.send_btn).performClick();
        return open(main, PayActivity.class);
    }

    /** The caller's newest order as L1029 lists it. */
    static JSONObject lastOrder() throws Exception {
        // Asks for page 1 of 10 and takes element 0, so the newest order must be listed first; an
        // empty dataList throws JSONException.
        return call(cb -> new CustorDingDanModel().getCustorOrder(me(), "-1", "10", "1", cb)).getJSONArray("dataList").getJSONObject(0);
    }

    /**
     * Needs a prior login, since the ID comes from the global login bean.
     */
    static int me() { return Integer.parseInt(WholeConfig.mLoginBean.getID()); }

    static String balance(PayActivity pay) {
        // Waits until the text holds ¥, so the balance is read only after the screen has filled it
        // in.
        waitFor(() -> text(pay, R.id.yue_text).contains("¥"));
        return text(pay, R.id.yue_text);
    }

    @Test
    public void placedOrderReachesTheServerAndOpensPayment() throws Exception {
        CustomerMainActivity main = orderForm("13800000001");
        PayActivity pay = placeOrder(main, R.id.buxian_text, 2);
        assertEquals("东长安购物中心", text(main, R.id.location));
        assertEquals("2位男女不限", text(main, R.id.remandtext));
        assertEquals("人均200元", text(main, R.id.price_text));
        assertEquals("明天 00:00-明天 01:00 1.0小时", text(main, R.id.time_text));
        Intent in = pay.getIntent();
        assertEquals("1", in.getStringExtra("type"));
        // Two persons at 200 each give the money extra "400.0".
        assertEquals("400.0", in.getStringExtra("money"));
        assertEquals(2, in.getIntExtra("PeopleCount", 0));
        assertEquals("确认支付 ¥400.0", text(pay, R.id.btn_pay));
        JSONObject o = lastOrder();
        assertEquals(in.getStringExtra("orderId"), o.getString("OrderID"));
        assertEquals(in.getStringExtra("orderNo"), o.getString("OrderNo"));
        assertEquals("逛街购物", o.getString("ClassName"));
        assertTrue(o.getString("AgreedPlace").startsWith("北京市 东城区 东长安街1号 东长安购物中心"));
        // getCurrentData(1) is tomorrow's date, matching the one-row spin of the day wheel.
        assertEquals(Utils.getCurrentData(1) + " 00:00:00", o.getString("AgreedTime"));
        assertEquals(in.getStringExtra("starttime"), o.getString("AgreedTime"));
        assertEquals("1.0", o.getString("TimeLong"));
        assertEquals("2", o.getString("PeopleCount"));
        assertEquals("2", o.getString("Sex"));
        // The server stores the total as "400" without a decimal, unlike the "400.0" extra.
        assertEquals("400", o.getString("OrderMoney"));
        assertEquals("1", o.getString("OpenCityID"));
        assertEquals("1", o.getString("OrderState"));
    }

    @Test
    public void unsetRowsShakeAndTheHeadCountMustBeAboveZero() throws Exception {
        loginAs("13800000002");   // no head-count cap stored: it cannot be raised
        // Built directly with no type chosen, so every row is still unset.
        CustomerMainActivity main = Robolectric.buildActivity(CustomerMainActivity.class).setup().get();
        main.findViewById(R.id.price_relay).performClick();
        assertNotNull(main.findViewById(R.id.tab_do).getAnimation());
        // The price popup was never created because the missing type stopped the click.
        assertNull(field(field(main, "mView"), "mPricePupWindow"));
        chooseWhat(main);
        main.findViewById(R.id.send_btn).performClick();
        // With a type but no time, send shakes the time row instead of starting payment.
        assertNotNull(main.findViewById(R.id.time_relay).getAnimation());
        main.findViewById(R.id.demand_relay).performClick();
        View demand = popup(main, "mDemondPupWindow");
        demand.findViewById(R.id.icon_add).performClick();
        // No cap was stored for this account, so add leaves the count at 0.
        assertEquals("0", text(demand, R.id.num_text));
        demand.findViewById(R.id.sure).performClick();
        assertEquals("选择人数需要大于0", ShadowToast.getTextOfLatestToast());
        // The demand row stays unconfirmed and send has started nothing.
        assertFalse((Boolean) field(field(main, "mView"), "mRemandOk"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bookingAgainKeepsTheOldHeadCount() throws Exception {
        placeOrder(orderForm("13800000001"), R.id.nv_text, 2);
        CustorOutOrder old = new Gson().fromJson(lastOrder().toString(), CustorOutOrder.class);
        // The old order passed as "data" fills demand and place without touching their popups.
        CustomerMainActivity again = Robolectric.buildActivity(CustomerMainActivity.class,
                new Intent().putExtra("data", old)).setup().get();
        assertEquals("2位女生", text(again, R.id.remandtext));
        assertEquals("东长安购物中心", text(again, R.id.location));
        again.findViewById(R.id.time_relay).performClick();
        // The time popup is confirmed with its wheels where they opened.
        popup(again, "mPopWindow").findViewById(R.id.sure).performClick();
        forgetLastClick();   // a fresh press for Utils.isFastClick
        again.findViewById(R.id.send_btn).performClick();
        PayActivity pay = open(again, PayActivity.class);
        assertEquals(2, pay.getIntent().getIntExtra("PeopleCount", 0));
        assertEquals("800.0", pay.getIntent().getStringExtra("money"));
        assertEquals(old.getAgreedPlace(), lastOrder().getString("AgreedPlace"));
    }

    @Test
    public void keywordSearchListsMatchingPlacesAndReturnsThePick() throws Exception {
        CustomerMainActivity main = orderForm("13800000001");
        chooseWhat(main);
        main.findViewById(R.id.place_relay).performClick();
        LocationActivity loc = open(main, LocationActivity.class);
        // The keyword comes from the chosen type, the first grid item.
        assertEquals("商场", loc.getIntent().getStringExtra("KEY_WORD"));
        ListView places = loc.findViewById(R.id.listview);
        waitFor(() -> places.getAdapter() != null);
        assertEquals("北京", text(loc, R.id.city));
        EditText search = loc.findViewById(R.id.search_edit);
        search.setText("电影院");
        // Acts as the keyboard's search key, replacing the keyword search with a new one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> places.getAdapter().getCount() == 2);
        assertEquals("王府井电影院", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        assertEquals("三里屯电影院", ((PoiItem) places.getAdapter().getItem(1)).getTitle());
        // Picking the second result ends the place screen and puts its title on the form.
        shadowOf(places).performItemClick(1);
        idle();
        assertTrue(loc.isFinishing());
        assertEquals("三里屯电影院", text(main, R.id.location));
        // The place detail row appears only once a place is set.
        assertEquals(View.VISIBLE, main.findViewById(R.id.des_des).getVisibility());
    }

    @Test
    public void unopenedCityShowsItsMessageAndAnOpenCityCanBeChosen() throws Exception {
        loginAs("13800000001");
        // Puts the device in an unopened city at these coordinates; resetStandIns removes all
        // three afterwards.
        System.setProperty("yueyue.location.city", "南京市");
        System.setProperty("yueyue.location.lat", "32.06");
        System.setProperty("yueyue.location.lon", "118.79");
        Intent in = new Intent().putExtra("KEY_WORD", "商场");
        for (int visit = 0; visit < 2; visit++) {   // open cities fetched (S1006), then from the cache
            ShadowToast.reset();
            LocationActivity loc = Robolectric.buildActivity(LocationActivity.class, in).setup().get();
            // The city check answers later, so each visit waits for its toast.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("您所在城市暂未开放，请选择已开放的城市", ShadowToast.getTextOfLatestToast());
            // No places are searched for an unopened city.
            assertNull(((ListView) loc.findViewById(R.id.listview)).getAdapter());
            if (visit == 1) {
                loc.findViewById(R.id.left_part).performClick();
                View cities = popup(loc, "mPopWindow");
                spin(cities.findViewById(R.id.city_view), 1);   // 北京 -> 上海
                cities.findViewById(R.id.sure).performClick();
                ListView places = loc.findViewById(R.id.listview);
                waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
                assertEquals("上海", text(loc, R.id.city));
                assertEquals("南京路购物中心", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
                // Lets the search for the new city settle before the district popup opens.
                idle();
                loc.findViewById(R.id.near_lin).performClick();   // districts and their streets
                View near = popup(loc, "mNearPopWindow");
                shadowOf((ListView) near.findViewById(R.id.list_county)).performItemClick(3);   // 浦东新区
                shadowOf((ListView) near.findViewById(R.id.list_street)).performItemClick(0);   // 陆家嘴街道
                // The street pick starts a new search whose results replace the list.
                waitFor(() -> places.getAdapter().getCount() > 0);
                assertEquals("陆家嘴购物中心", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
            }
        }
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        // This account's wallet holds 0.00, as asserted below.
        PayActivity pay = placeOrder(orderForm("13800000002"), R.id.nv_text, 1);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1", lastOrder().getString("OrderState"));
        assertEquals("使用钱包余额：¥0.00", balance(pay));
        // Switching to the wallet makes the second press fail at once because 0.00 is below the
        // amount, and no screen starts.
        pay.findViewById(R.id.relay_money).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付失败，余额小于支付金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // From here the Alipay call reports paid, so the client moves on to the provider list.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.relay_zfb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        ListTwoActivity two = open(pay, ListTwoActivity.class);
        assertEquals(pay.getIntent().getStringExtra("orderId"), two.getIntent().getStringExtra("mOrderId"));
        assertEquals("1", two.getIntent().getStringExtra("PeopleCount"));
        waitFor(() -> "订单当前不在匹配中".equals(ShadowToast.getTextOfLatestToast()));   // the server saw no payment
        // The order remains unpaid because the paid answer came only from the client side.
        assertEquals("1", lastOrder().getString("OrderState"));
    }

    @Test
    public void balancePaysAndTheRightNumberOfProvidersConfirms() throws Exception {
        PayActivity placed = placeOrder(orderForm("13800000001"), R.id.buxian_text, 2);
        // Tops up 1000 and has the server confirm that top-up, so the wallet holds 1000.00.
        assertTrue(server.confirmPayment(call(cb -> new ChongZhiModel().getZfbData(me(), "1000", "1", cb)).getString("orderNo")));
        // A fresh pay screen with the same intent fetches the balance after the top-up.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, placed.getIntent()).setup().get();
        assertEquals("使用钱包余额：¥1000.00", balance(pay));
        pay.findViewById(R.id.relay_money).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent choose = shadowOf(pay).getNextStartedActivity();
        // Paying from the wallet moves the order on to state "2".
        assertEquals("2", lastOrder().getString("OrderState"));
        // 1000 − 400 leaves 600.00.
        assertEquals("使用钱包余额：¥600.00",
                balance(Robolectric.buildActivity(PayActivity.class, pay.getIntent()).setup().get()));

        String order = choose.getStringExtra("mOrderId");
        // Providers 3, 4 and 5 each apply to the order; "00" is the success state each call must
        // return.
        for (int provider = 3; provider <= 5; provider++) {
            int p = provider;
            assertEquals("00", call(cb -> new OrderTwoModel().requestOrder(order, p, cb)).getString("state"));
        }
        ActivityController<ListTwoActivity> c = Robolectric.buildActivity(ListTwoActivity.class, choose).setup();
        ListTwoActivity two = c.get();
        ListView list = ((PullToRefreshListView) two.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        assertEquals("匹配到3位服务者", text(two, R.id.text_top));
        waitFor(() -> text(two, R.id.txt3).startsWith("距离订单开始"));
        // Rows are selected through the view's click method rather than by tapping the list.
        com.dorvivia.yueyue.mvp.view.ListTwoView view = (com.dorvivia.yueyue.mvp.view.ListTwoView) field(two, "mView");
        view.click(0);
        two.findViewById(R.id.bottom_txt).performClick();
        // Two providers are needed and one is chosen, so confirming is refused.
        assertEquals("您的订单共需要2位服务者，已选择1位", ShadowToast.getTextOfLatestToast());
        view.click(1);
        view.click(2);
        // A third selection is refused because the order needs only two.
        assertEquals("当前订单最多只可以选择2位服务者", ShadowToast.getTextOfLatestToast());
        two.findViewById(R.id.bottom_txt).performClick();
        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        assertEquals(3, shadowOf(two).getNextStartedActivity().getIntExtra("TabFlag", 0));
        JSONObject o = lastOrder();
        assertEquals("3", o.getString("OrderState"));
        // The chosen providers are stored pipe-separated, two of them.
        assertEquals(2, o.getString("IDs").split("\\|").length);

        // the chosen providers are now the customer's recent contacts (L1031), offered in the next booking
        CustomerMainActivity again = Robolectric.buildActivity(CustomerMainActivity.class).setup().get();
        chooseWhat(again);
        again.findViewById(R.id.demand_relay).performClick();
        popup(again, "mDemondPupWindow").findViewById(R.id.lovelayout).performClick();
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        LovePersonActivity love = Robolectric.buildActivity(LovePersonActivity.class, pick).setup().get();
        ListView contacts = ((PullToRefreshListView) love.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> contacts.getAdapter() != null);
        assertEquals(4, contacts.getAdapter().getCount());   // header, 2 providers, footer
        shadowOf(contacts).performItemClick(1);
        love.findViewById(R.id.right_title).performClick();
        // Hands the picker's result back to the form by hand, as the picker ran as its own
        // activity.
        shadowOf(again).receiveResult(pick, shadowOf(love).getResultCode(), shadowOf(love).getResultIntent());
        assertEquals("小雪", text(popup(again, "mDemondPupWindow"), R.id.loveperson_txt));
        // Picking row 1, 小雪, stores provider ID 3.
        assertEquals("3", field(field(again, "mView"), "mLoveIds"));
        // opened again with 小雪 chosen and confirmed untouched: the names still go with the IDs
        popup(again, "mDemondPupWindow").findViewById(R.id.lovelayout).performClick();
        Intent pickAgain = shadowOf(again).getNextStartedActivityForResult().intent;
        LovePersonActivity keep = Robolectric.buildActivity(LovePersonActivity.class, pickAgain).setup().get();
        ListView kept = ((PullToRefreshListView) keep.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> kept.getAdapter() != null);
        keep.findViewById(R.id.right_title).performClick();
        shadowOf(again).receiveResult(pickAgain, shadowOf(keep).getResultCode(), shadowOf(keep).getResultIntent());
        // Confirming the picker without changes keeps the stored name matched to the ID.
        assertEquals("小雪", field(field(again, "mView"), "mLoveNamess"));

        c.destroy();   // the push receiver goes with the screen
        // After destroy no receiver remains for the order push action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("SEIVICE_ORDER")).isEmpty());
    }

    @Test
    public void cancellingFromTheProviderListCancelsTheOrder() throws Exception {
        PayActivity pay = placeOrder(orderForm("13800000002"), R.id.nv_text, 1);
        ListTwoActivity two = Robolectric.buildActivity(ListTwoActivity.class, new Intent()
                .putExtra("mOrderId", pay.getIntent().getStringExtra("orderId")).putExtra("PeopleCount", "1")).setup().get();
        waitFor(() -> "订单当前不在匹配中".equals(ShadowToast.getTextOfLatestToast()));   // the unpaid order's first load
        two.findViewById(R.id.right_title).performClick();
        // Confirms the cancel dialog's question.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(two::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The server now holds the order in state "4".
        assertEquals("4", lastOrder().getString("OrderState"));
    }
}

/*
 * Exercises cancelling from the customer's order list. reasonScreen goes from the row's cancel
 * button through the provider picker to the reason screen, checking the picker's empty-choice
 * toast and the ids it passes on. The tests then submit a reason or an amount and read the result:
 * from the provider's side, from a toast, or as a dial intent once the order has started.
 * reasonScreen logs in as SERVANT to read its id and logs back in as the customer before building
 * the reason screen, so the submit runs as the customer.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.CancleServiceActivity;
import com.dorvivia.yueyue.activity.CancleServiceTwoActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.mvp.model.OperateCancleModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Cancel providers of an ongoing order (S1038, U1043), or call customer service once it has started. */
public class CancelOrderTest extends OrderTestBase {

    /** From the list's 取消订单 to the reason screen with the first provider ticked. */
    private static CancleServiceTwoActivity reasonScreen(String customer, String id) {
        DingDanOneActivity list = openOrders(customer);
        row(rows(list.findViewById(R.id.viewpager)), 0).findViewById(R.id.btn2).performClick();
        CancleServiceActivity choose = Robolectric.buildActivity(CancleServiceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView lv = choose.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null);
        // Pressing btn1 with nothing ticked only shows a toast, which shows that the picker needs
        // a choice.
        choose.findViewById(R.id.btn1).performClick();
        assertEquals("请选择你要取消的服务者", ShadowToast.getTextOfLatestToast());
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // There are two rows because the orders used with this helper are served by SERVANT and
        // SERVANT2.
        assertEquals(2, rows.getCount());
        // Row 0 is SERVANT's, as the ids extra checked below shows.
        row(rows, 0).findViewById(R.id.layout).performClick();
        choose.findViewById(R.id.btn1).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("orderid"));
        // loginAs(SERVANT) switches the logged-in user, hence the loginAs(customer) right after
        // it.
        assertEquals(Collections.singletonList(loginAs(SERVANT).getID()), next.getStringArrayListExtra("ids"));
        loginAs(customer);
        return Robolectric.buildActivity(CancleServiceTwoActivity.class, next).setup().get();
    }

    @Test
    public void cancelBeforeTheStartAsksTheProviderWithAnEmptyAmountAsZero() throws Exception {
        String id = order(CUSTOMER, time(24), SERVANT, SERVANT2);
        CancleServiceTwoActivity reason = reasonScreen(CUSTOMER, id);
        reason.findViewById(R.id.layout_3).performClick();             // 联系不上服务者
        // No amount is typed, and the provider then sees CustRedressMoney as 0.00.
        reason.findViewById(R.id.btn).performClick();
        waitFor(() -> shadowOf(reason).peekNextStartedActivity() != null);
        Intent next = shadowOf(reason).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("TabFlag", 0));
        loginAs(SERVANT);
        // As SERVANT, the cancel request for the order is read back; the first dataList entry
        // holds the customer's reason and amount.
        JSONObject asked = call(cb -> new OperateCancleModel().getCancleMsg(me(), id, cb)).getJSONArray("dataList").getJSONObject(0);
        assertEquals("联系不上服务者", asked.getString("CustCancelOpinion"));
        assertEquals("0.00", asked.getString("CustRedressMoney"));
    }

    @Test
    public void compensationAboveAProvidersShareIsRefused() throws Exception {
        String id = order("13800000002", time(24), SERVANT, SERVANT2);
        CancleServiceTwoActivity reason = reasonScreen("13800000002", id);
        ((EditText) reason.findViewById(R.id.money)).setText("151");
        reason.findViewById(R.id.btn).performClick();
        // Other toasts can come first, so the test waits for the one starting with 补偿金额.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("补偿金额"));
        assertEquals("补偿金额不能超过单人服务费150.00元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheStartTheCancelButtonCallsCustomerService() throws Exception {
        // An order started an hour ago: its btn2 no longer cancels but asks in a dialog, then
        // dials the kefu_phone number.
        order("13800000002", time(-1), SERVANT);
        DingDanOneActivity list = openOrders("13800000002");
        row(rows(list.findViewById(R.id.viewpager)), 0).findViewById(R.id.btn2).performClick();
        dialogClick(R.id.sure);
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + list.getString(R.string.kefu_phone), dial.getDataString());
    }
}

/*
 * Creates unread notifications by paying for a recharge and for date orders on the test server. It
 * then follows them from the Mine badge through the notification centre into the message list, and
 * finally clears them. paidOrder() and recharge() run model calls through call() and settle the
 * payment with server.confirmPayment, which is what produces the messages. Badges are found as the
 * second child of a label's parent. Rows are counted on the adapter wrapped by the pull-to-refresh
 * list, so header and footer views are left out.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.ChongZhiModel;
import com.dorvivia.yueyue.mvp.model.CustomerMainModel;
import com.dorvivia.yueyue.mvp.model.MessageDetailModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.MyLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Mine -> notification centre (S1048) with unread badges -> message list (L1065) -> clear (U1067). */
public class MessageCenterTest extends AppTestBase {

    /** A date order placed through CustomerMainModel (U1003) and paid at the payment provider. */
    public static JSONObject paidOrder() throws Exception {
        // 86400000 ms is 24 hours, so the order is for this time tomorrow, at minute precision.
        final String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        JSONObject d = call(cb -> new CustomerMainModel().order("1", when, "2", "王府井", "0", "2", "1", "200", "0",
                "116.41", "39.91", "1", "", cb));
        // Confirming the payment on the test server is what makes the order count as paid and
        // raises an order notification.
        assertTrue(server.confirmPayment(d.getString("orderNo")));
        return d;
    }

    /** A recharge ordered through ChongZhiModel (U1056) and paid at the payment provider. */
    public static void recharge() throws Exception {
        JSONObject d = call(cb -> new ChongZhiModel().getZfbData(1, "50", "1", cb));
        assertTrue(server.confirmPayment(d.getString("orderNo")));
    }

    private static View badge(View target) {
        // Each badge sits beside its label as child 1 of the same parent; this relies on that
        // layout.
        return ((ViewGroup) target.getParent()).getChildAt(1);
    }

    private static MessageDetailActivity list(Intent intent) {
        MessageDetailActivity md = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) md.findViewById(R.id.listview)).getRefreshableView();
        // A null adapter means the first L1065 reply has not been shown yet.
        waitFor(() -> list.getAdapter() != null);
        return md;
    }

    private static int rows(MessageDetailActivity md) {
        // Pull-to-refresh wraps the list in a HeaderViewListAdapter; getWrappedAdapter counts only
        // message rows.
        return ((HeaderViewListAdapter) ((PullToRefreshListView) md.findViewById(R.id.listview)).getRefreshableView()
                .getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void badgeCountsUnreadOpeningTheListReadsItAndClearEmptiesIt() throws Exception {
        loginAs("13800000001");
        // One recharge and two paid orders give the counts below: 1 under text1, 2 under text3,
        // and 1 + 2 = 3 on the Mine badge.
        recharge();
        paidOrder();
        paidOrder();
        // The Mine badge is checked only after logging in again, following the payments.
        loginAs("13800000001");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("TabFlag", 3)).setup().get();
        View mine = badge(tab.findViewById(R.id.number));
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals("3", ((TextView) mine).getText().toString());

        tab.findViewById(R.id.notice_layout).performClick();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        final TextView latest = center.findViewById(R.id.txt3);
        // txt3 gets text only once the S1048 reply is applied, so the badges are read after that.
        waitFor(() -> latest.getText().length() > 0);
        View badge3 = badge(center.findViewById(R.id.text3));
        assertEquals(View.VISIBLE, badge3.getVisibility());
        assertEquals("2", ((TextView) badge3).getText().toString());
        assertEquals("1", ((TextView) badge(center.findViewById(R.id.text1))).getText().toString());
        // A type with no unread hides its badge rather than showing 0.
        assertEquals(View.GONE, badge(center.findViewById(R.id.text2)).getVisibility());

        // opening the row hides its badge, takes its count off the Mine badge (UN_READ) and lists the messages
        center.findViewById(R.id.layout_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge3.getVisibility());
        // The Mine badge drops by the opened row's count: 3 − 2 = 1.
        assertEquals("1", ((TextView) mine).getText().toString());
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals("订单助手", open.getStringExtra("title"));
        MessageDetailActivity md = list(open);
        // Both order messages are listed.
        assertEquals(2, rows(md));

        // the server counts them read now
        MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        final TextView latest2 = again.findViewById(R.id.txt3);
        waitFor(() -> latest2.getText().length() > 0);
        // A fresh centre asks S1048 again, so the hidden badge here shows that opening the list
        // marked type 3 read on the server and not only on screen.
        assertEquals(View.GONE, badge(again.findViewById(R.id.text3)).getVisibility());
        // Type 1 was never opened, so its message is still unread.
        assertEquals(View.VISIBLE, badge(again.findViewById(R.id.text1)).getVisibility());

        md.findViewById(R.id.right_title).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        // The list empties locally, and the server reply checked below also reports rowCount "0".
        assertEquals(0, rows(md));
        JSONObject d = call(cb -> new MessageDetailModel().getMessage(1, "3", "1", cb));
        assertEquals("0", d.getString("rowCount"));
    }

    @Test
    public void listPagesByTenAndAnEmptyTypeCanBeCleared() throws Exception {
        loginAs("13800000002");
        // Twelve orders are two more than one page of ten.
        for (int i = 0; i < 12; i++) {
            paidOrder();
        }
        MessageDetailActivity md = list(new Intent().putExtra("type", "3").putExtra("title", "订单助手"));
        assertEquals(10, rows(md));
        ((PullToRefreshListView) md.findViewById(R.id.listview)).setRefreshingFromEnd();
        // Loading from the end adds the last two rows: 10 + 2 = 12.
        waitFor(() -> rows(md) == 12);
        // The short second page shows the bottom-of-list toast.
        assertEquals(md.getString(R.string.isbottom), ShadowToast.getTextOfLatestToast());

        MessageDetailActivity empty = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("type", "1").putExtra("title", "系统消息")).setup().get();
        // The static loading dialog is null once the empty list's first load has finished, so the
        // clear below follows that reply.
        waitFor(() -> MyLoadingDialog.messageDialog == null);
        empty.findViewById(R.id.right_title).performClick();
        // Clearing a type that has no messages still ends with the same toast.
        waitFor(() -> "已清空".equals(ShadowToast.getTextOfLatestToast()));
    }
}

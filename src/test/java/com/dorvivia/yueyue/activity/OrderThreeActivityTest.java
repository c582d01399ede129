package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: the provider's grabbed orders (OrderThreeActivity): stale ones flagged, a live one withdrawn (U1025). */
public class OrderThreeActivityTest extends ProviderHallBase {

    private static View row(OrderThreeActivity mine, int position) {
        return rows(mine).getView(position, null, null);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void staleGrabsAreFlaggedAndALiveOneIsWithdrawn() {
        String gone = bookNear("1", 1.0);
        bookNear("2", 2.0);
        final OrderTwoActivity hall = openHall();
        for (int i = 0; i < 2; i++) {
            final Button grab = grabButton(hall, i);
            grab.performClick();
            waitFor(() -> "已抢".contentEquals(grab.getText()));
        }
        cancelAsCustomer(gone);

        hall.findViewById(R.id.bottom_txt).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(hall).getNextStartedActivityForResult();
        final OrderThreeActivity mine = Robolectric.buildActivity(OrderThreeActivity.class, ask.intent).setup().get();
        waitFor(() -> rows(mine) != null);
        assertEquals("您有1个已抢订单已失效，请删除", ShadowToast.getTextOfLatestToast());
        assertEquals("已抢订单（2）", text(mine, R.id.title));
        assertEquals("饭局陪同", rowText(row(mine, 0), R.id.type));
        assertEquals("等待对方确认", rowText(row(mine, 0), R.id.state));
        assertEquals("该订单已失效", rowText(row(mine, 1), R.id.state));

        row(mine, 0).findViewById(R.id.btn3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mine.getString(R.string.notice2), ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> rows(mine).getCount() == 1);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("已抢订单（1）", text(mine, R.id.title));
        assertEquals("该订单已失效", rowText(row(mine, 0), R.id.state));

        // Back in the hall the count follows the cache, and the withdrawn order is offered again.
        mine.finish();
        shadowOf(hall).receiveResult(ask.intent, 2, null);
        assertEquals("点击查看已抢订单（1）", text(hall, R.id.bottom_txt));
        final PullToRefreshListView list = hall.findViewById(R.id.listview);
        list.setRefreshing();
        waitFor(() -> !list.isRefreshing());
        assertEquals(1, rows(hall).getCount());
        assertEquals("饭局陪同", ((TextView) rows(hall).getView(0, null, null).findViewById(R.id.type)).getText().toString());
    }
}

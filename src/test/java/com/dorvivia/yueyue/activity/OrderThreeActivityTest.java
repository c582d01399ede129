/*
 * Drives the provider's grabbed-orders screen from start to finish. Two paid orders are booked
 * near the provider and both are grabbed in the hall. The customer then cancels one, and the
 * grabbed list is opened from the hall's bottom bar. The test checks that the cancelled grab is
 * flagged and that the live one can be withdrawn through a confirmation dialog. It then sends a
 * result back to the hall to check that the hall's counter and grab button follow.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The provider's grabbed orders (OrderThreeActivity): stale ones flagged, a live one withdrawn (U1025). */
public class OrderThreeActivityTest extends ProviderHallBase {

    /**
     * Passing no recycled view makes the adapter build a fresh row each call, so it always shows
     * current data; a row fetched earlier is not updated.
     */
    private static View row(OrderThreeActivity mine, int position) {
        return rows(mine).getView(position, null, null);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void staleGrabsAreFlaggedAndALiveOneIsWithdrawn() {
        // The order 1 km away is kept so it can be cancelled later; the one 2 km away stays live
        // and ends up in row 0.
        String gone = bookNear("1", 1.0);
        bookNear("2", 2.0);
        final OrderTwoActivity hall = openHall();
        for (int i = 0; i < 2; i++) {
            final Button grab = grabButton(hall, i);
            grab.performClick();
            // Each grab is awaited until its label reads 已抢, so the server holds both grabs before
            // the cancellation.
            waitFor(() -> "已抢".contentEquals(grab.getText()));
        }
        cancelAsCustomer(gone);

        hall.findViewById(R.id.bottom_txt).performClick();
        // The request intent is kept so the hall's result can later be matched to this same
        // request.
        ShadowActivity.IntentForResult ask = shadowOf(hall).getNextStartedActivityForResult();
        final OrderThreeActivity mine = Robolectric.buildActivity(OrderThreeActivity.class, ask.intent).setup().get();
        waitFor(() -> rows(mine) != null);
        // The toast counts only stale grabs, which is 1 here, while the title counts every grab,
        // stale ones included, which is 2.
        assertEquals("您有1个已抢订单已失效，请删除", ShadowToast.getTextOfLatestToast());
        assertEquals("已抢订单（2）", text(mine, R.id.title));
        assertEquals("饭局陪同", rowText(row(mine, 0), R.id.type));
        assertEquals("等待对方确认", rowText(row(mine, 0), R.id.state));
        assertEquals(R.drawable.icon_order_boy, shadowOf(((ImageView) row(mine, 0).findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        // A grab awaiting confirmation hides btn1 and btn2, leaving btn3 as the only action.
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.btn1).getVisibility());
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.btn2).getVisibility());
        assertEquals("该订单已失效", rowText(row(mine, 1), R.id.state));

        // btn3 first shows notice2; the row goes only after sure is clicked and the server
        // answers, hence the wait for a count of 1.
        row(mine, 0).findViewById(R.id.btn3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mine.getString(R.string.notice2), ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> rows(mine).getCount() == 1);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("已抢订单（1）", text(mine, R.id.title));
        // Withdrawing removes only the live grab; the stale one stays and moves up to row 0.
        assertEquals("该订单已失效", rowText(row(mine, 0), R.id.state));

        // Back in the hall the grabs follow the cache, and the withdrawn order can be grabbed again.
        mine.finish();
        shadowOf(hall).receiveResult(ask.intent, 2, null);
        // The hall's counter drops from 2 to 1, because the stale grab is still counted.
        assertEquals("点击查看已抢订单（1）", text(hall, R.id.bottom_txt));
        final Button again = grabButton(hall, 0);
        // Row 0 is the withdrawn order, offered again with its button back to 抢单.
        assertEquals("抢单", again.getText().toString());
        again.performClick();
        waitFor(() -> "已抢".contentEquals(again.getText()));
        assertEquals("点击查看已抢订单（2）", text(hall, R.id.bottom_txt));
    }
}

/*
 * Places an order, confirms it and opens its detail from the customer's order list, then clicks
 * the provider's tip icon and builds ShangActivity from the intent that click starts. tip fills
 * the amount and message, presses the tip button and returns the toast the press produces. The
 * tests compare that text, check whether the screen finished, and read back the balance that
 * WalletModel reports afterwards.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DinDanDetailActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.ShangActivity;
import com.dorvivia.yueyue.mvp.model.ChongZhiModel;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.mvp.model.WalletModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Tip a provider from the order detail (U1042); money moves only from a balance that holds it. */
public class ShangTest extends OrderTestBase {

    /** A finished order's detail ▸ the provider's 打赏 icon. */
    private static ShangActivity tipScreen(String customer) throws Exception {
        String id = order(customer, time(-3), SERVANT);
        // The order is confirmed before the list opens, so the list is built with the order
        // already in that state.
        call(cb -> new CustorDingDanModel().sure(me(), id, cb));
        DingDanOneActivity list = openOrders(customer);
        DinDanDetailActivity d = OrderDetailTest.detail(list, rows(list.findViewById(R.id.viewpager)), 0);
        d.findViewById(R.id.perinfo_layout).findViewById(R.id.shang).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("pOrderID"));
        // setup() takes the activity through create, start and resume, using the intent the click
        // produced, which carries pOrderID.
        return Robolectric.buildActivity(ShangActivity.class, next).setup().get();
    }

    private static String tip(ShangActivity a, String money, String words) throws Exception {
        ((EditText) a.findViewById(R.id.money)).setText(money);
        ((EditText) a.findViewById(R.id.edit)).setText(words);
        forgetLastClick();
        // Clearing the toast record before the click keeps the waitFor below from passing at once
        // on the previous call's toast, which would return stale text.
        ShadowToast.reset();
        a.findViewById(R.id.shang_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tipComesOnlyFromTheBalance() throws Exception {
        ShangActivity a = tipScreen(CUSTOMER);
        String no = call(cb -> new ChongZhiModel().getZfbData(me(), "30", "1", cb)).getString("orderNo");
        assertTrue(server.confirmPayment(no));                               // a recharge of 30
        // With 30 in the balance, a tip of 50 is refused and the screen stays open for another try
        // on the same activity.
        assertEquals("余额不足，请先充值", tip(a, "50", "谢谢"));
        assertFalse(a.isFinishing());
        assertEquals("打赏成功", tip(a, "5", "谢谢"));
        assertTrue(a.isFinishing());
        // 30 less the tip of 5 gives 25.00, and the refused tip of 50 took nothing.
        assertEquals("25.00", call(cb -> new WalletModel().getWalletInfo(me(), cb)).getString("pBalance"));
    }

    @Test
    public void emptyOrZeroTipOrNoWordsIsRefused() throws Exception {
        ShangActivity a = tipScreen("13800000002");
        // The amount is checked before the message. Empty input and a lone "." both count as no
        // amount, 0 gets its own message, and only with a valid 5 is the empty message reported.
        assertEquals("请输入打赏金额", tip(a, "", "谢谢"));
        assertEquals("请输入打赏金额", tip(a, ".", "谢谢"));
        assertEquals("打赏金额不能少于0", tip(a, "0", "谢谢"));
        assertEquals("请输入打赏内容", tip(a, "5", ""));
        assertFalse(a.isFinishing());
    }
}

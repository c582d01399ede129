/*
 * Walks the wallet features from the Me tab: balance, recharge through Alipay, withdrawal, bills
 * with their type filter, and the membership upgrade. Money is added the way the server expects
 * it, by placing a recharge order and then confirming the payment on the server, and balances are
 * read straight from WalletModel to compare with what the screens show. The screens are reached
 * from the Me tab with AppTestBase's click, open and start helpers, and each check waits for
 * asynchronous replies before reading text.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.mvp.model.TiXianModel;
import com.dorvivia.yueyue.mvp.model.UpdateDetailModel;
import com.dorvivia.yueyue.mvp.model.WalletModel;
import com.dorvivia.yueyue.mvp.view.BillView;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.weight.PullToRefreshView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Wallet, recharge, withdraw, bills and membership upgrade from the Me tab. */
public class WalletJobsTest extends AppTestBase {

    /** Money arrives as it does for real: a recharge order (U1056) and the payment provider's notice. */
    private static void fund(int id, String money) throws Exception {
        // The recharge order is placed first; the balance only grows once the server confirms that
        // order's payment.
        String no = call(cb -> new UpdateDetailModel().order(id, money, "1", cb)).getString("orderNo");
        server.confirmPayment(no);
    }

    private static String balance(int id) throws Exception {
        return call(cb -> new WalletModel().getWalletInfo(id, cb)).getString("pBalance");
    }

    private static MainTabActivity meTab(String phone) {
        loginAs(phone);
        // TabFlag 3 opens the tabs on the Me tab.
        return start(MainTabActivity.class, new Intent().putExtra("TabFlag", 3));
    }


    @Test
    public void walletShowsTheServersBalance() throws Exception {
        fund(2, "100");
        MainTabActivity tabs = meTab("13800000002");
        click(tabs, R.id.wallet_layout);
        WalletActivity wallet = open(tabs, WalletActivity.class);
        waitFor(() -> text(wallet, R.id.money_txt).equals("¥ 100.00"));
    }


    @Test
    public void rechargeUnpaidKeepsTheBalanceAndAPaidAnswerAloneTellsTheServerNothing() throws Exception {
        MainTabActivity tabs = meTab("13800000001");
        click(tabs, R.id.wallet_layout);
        WalletActivity wallet = open(tabs, WalletActivity.class);
        waitFor(() -> text(wallet, R.id.money_txt).equals("¥ 0.00"));
        click(wallet, R.id.chongzhi);
        ChongZhiActivity pay = open(wallet, ChongZhiActivity.class);
        assertEquals("¥0.00", text(pay, R.id.money));
        GridView grid = pay.findViewById(R.id.gridview);
        // The second package sets the amount to 50, as the button text then shows.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("确认支付¥50", text(pay, R.id.btn));
        click(pay, R.id.btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // PayTask answers unpaid by default, so the recharge fails and the balance stays 0.00.
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", balance(1));
        try {
            // Set inside the try so that finally always turns the paid answer off again.
            PayTask.setPaidForTest(true);
            click(pay, R.id.btn);
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // A paid answer closes the screen even though the server has not been told.
        assertTrue(pay.isFinishing());
        // ChongZhiView sends nothing after a paid answer; only the provider's notice credits the order.
        assertEquals("0.00", balance(1));
    }


    @Test
    public void withdrawNeedsAVerifiedNameAndTheBalance() throws Exception {
        MainTabActivity tabs = meTab("13800000001");
        click(tabs, R.id.wallet_layout);
        WalletActivity unverified = open(tabs, WalletActivity.class);
        click(unverified, R.id.tixian);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现前需要完成实名认证", ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        // Confirming the dialog opens real-name verification for a result with request code 1.
        assertEquals(1, shadowOf(unverified).peekNextStartedActivityForResult().requestCode);
        assertEquals(RealNameTwoActivity.class.getName(), shadowOf(unverified).getNextStartedActivity().getComponent().getClassName());

        fund(3, "100");
        tabs = meTab("13900000001");
        click(tabs, R.id.wallet_layout);
        WalletActivity wallet = open(tabs, WalletActivity.class);
        // The funded balance starts with 1, and the check waits until the reply has replaced the
        // initial text.
        waitFor(() -> text(wallet, R.id.money_txt).startsWith("¥ 1"));
        String had = balance(3);
        click(wallet, R.id.tixian);
        TiXianActivity tixian = open(wallet, TiXianActivity.class);
        assertEquals("中国工商银行（3445）", text(tixian, R.id.text2));
        // Empty and "." both count as no amount; the balance plus one, e.g. 101.00 when it holds
        // 100.00, is more than the account holds.
        for (String[] c : new String[][]{{"", "请输入提现金额"}, {".", "请输入提现金额"}, {new BigDecimal(had).add(BigDecimal.ONE).toPlainString(), "提现金额不能大于余额"}}) {
            ((TextView) tixian.findViewById(R.id.money)).setText(c[0]);
            click(tixian, R.id.btn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs reached the server.
        assertEquals(had, balance(3));
        ((TextView) tixian.findViewById(R.id.money)).setText("30");
        click(tixian, R.id.btn);
        TiXianResultActivity done = open(tixian, TiXianResultActivity.class);
        assertEquals("中国工商银行 尾号3445", text(done, R.id.txt_1));
        assertEquals("¥30", text(done, R.id.txt_2));
        // The server keeps two decimals: 100.00 minus 30 is "70.00".
        assertEquals(new BigDecimal(had).subtract(new BigDecimal(30)).setScale(2).toPlainString(), balance(3));
        // a screen holding the old balance: the server refuses what the account no longer holds
        TiXianActivity stale = start(TiXianActivity.class, new Intent().putExtra("money", had));
        ((TextView) stale.findViewById(R.id.money)).setText(had);
        click(stale, R.id.btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the screen open.
        assertFalse(stale.isFinishing());
    }


    /** The bill rows the list shows: "title money". */
    private static List<String> bills(BillActivity a) {
        ExpandableListView list = a.findViewById(R.id.list);
        // Runs pending replies so the list shows the latest rows.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Only children the list has laid out are read; rows without type_txt, such as group
        // headers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.type_txt) != null)
                rows.add(((TextView) row.findViewById(R.id.type_txt)).getText() + " " + ((TextView) row.findViewById(R.id.money)).getText());
        }
        return rows;
    }

    @Test
    public void aWithdrawalShowsAsABillOfItsType() throws Exception {
        fund(3, "100");
        // "00" is the state the server returns for an accepted withdrawal of 20.
        assertEquals("00", call(cb -> new TiXianModel().tiXian(3, "20", cb)).getString("state"));
        MainTabActivity tabs = meTab("13900000001");
        click(tabs, R.id.wallet_layout);
        WalletActivity wallet = open(tabs, WalletActivity.class);
        click(wallet, R.id.right_title);
        BillActivity bill = open(wallet, BillActivity.class);
        waitFor(() -> bills(bill).size() >= 2);
        // Newest first: the withdrawal of 20 comes before the recharge of 100.
        assertEquals(Arrays.asList("提现 -20.00", "充值 +100.00"), bills(bill).subList(0, 2));
        click(bill, R.id.right_title);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView types = pop.findViewById(R.id.gridview);
        // Position 6 of the type grid selects withdrawals, which drops the recharge row.
        types.performItemClick(types.getChildAt(6), 6, 6);
        pop.findViewById(R.id.sure).performClick();
        waitFor(() -> !bills(bill).contains("充值 +100.00"));
        for (String row : bills(bill)) assertTrue(row, row.startsWith("提现 -"));
        // a pull-down refresh keeps the filter
        PullToRefreshView pull = bill.findViewById(R.id.lisview);
        // Clears the header time first, so the wait below only passes once this refresh has
        // finished and written a new time.
        pull.onHeaderRefreshComplete("");
        ((BillView) CustomerBookingTest.field(bill, "mView")).onHeaderRefresh(pull);
        waitFor(() -> ((TextView) CustomerBookingTest.field(pull, "mHeaderTime")).length() > 0);
        for (String row : bills(bill)) assertTrue(row, row.startsWith("提现 -"));
        // 收益: none yet, so the list empties.
        click(bill, R.id.right_title);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types = pop.findViewById(R.id.gridview);
        // Position 5 selects earnings, which this account has none of, so the list ends up empty.
        types.performItemClick(types.getChildAt(5), 5, 5);
        pop.findViewById(R.id.sure).performClick();
        waitFor(() -> bills(bill).isEmpty());
    }


    private static UpdateDetailActvity level(UpDateActivity up, int position) {
        ListView list = up.findViewById(R.id.listview);
        // The row position is passed as both position and id.
        list.performItemClick(null, position, position);
        return open(up, UpdateDetailActvity.class);
    }

    @Test
    public void upgradeIsOfferedOnlyAboveTheUsersLevel() {
        MainTabActivity tabs = meTab("13800000001");   // LevelValue 2
        click(tabs, R.id.update_layout);
        UpDateActivity up = open(tabs, UpDateActivity.class);
        waitFor(() -> ((ListView) up.findViewById(R.id.listview)).getAdapter() != null);
        // Levels at or below the user's level 2 (positions 0 and 1) show a disabled pay button.
        for (int i = 0; i < 2; i++) assertFalse(level(up, i).findViewById(R.id.btn).isEnabled());
        UpdateDetailActvity detail = level(up, 2);
        assertEquals("支付300元", text(detail, R.id.btn));
        click(detail, R.id.btn);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("type"));
        assertEquals("300", pay.getStringExtra("money"));
        // The level upgrade places an order on the server before opening the pay screen, so an
        // order number is always passed.
        assertFalse(pay.getStringExtra("orderNo").isEmpty());
    }
}

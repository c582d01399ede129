/*
 * Checks the two ways of opening a private chat through RongIM: the chat button of a confirmed
 * order in the customer's order list, and the button on a profile screen. RongIM's last chat
 * target and title, and its user info entry, record who the conversation is with. The order is
 * prepared through the app's own models, switching between the customer and provider sessions with
 * loginAs before each call.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.mvp.model.ListTwoModel;
import com.dorvivia.yueyue.mvp.model.OrderTwoModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.MyLoadingDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imkit.RongIM;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The chat buttons open the private conversation (IM stand-in) with the other person. */
public class PrivateChatTest extends AppTestBase {

    @Test
    public void orderRowChatOpensTheConversationWithItsProvider() throws Exception {
        // an order in progress: paid, taken by 小雪 (ID 3), chosen by the customer
        loginAs("13800000001");
        // The order is booked and paid while logged in as the customer.
        final String id = MessageCenterTest.paidOrder().getString("orderID");
        loginAs("13900000001");
        // As the provider, account 3 grabs the order; state 00 means the request succeeded.
        assertEquals("00", call(cb -> new OrderTwoModel().requestOrder(id, 3, cb)).getString("state"));
        loginAs("13800000001");
        // The customer confirms provider 3 for the order, which makes the chat button appear on
        // its row.
        assertEquals("00", call(cb -> new ListTwoModel().sureOrder(1, id, "3", cb)).getString("state"));

        DingDanOneActivity orders = Robolectric.buildActivity(DingDanOneActivity.class).setup().get();
        final PullToRefreshListView list = orders.findViewById(R.id.listview);
        waitFor(() -> list.getRefreshableView().getAdapter() != null);
        ListView rows = list.getRefreshableView();
        // Child 0 is the list's header, so the order's row is child 1.
        TextView chat = rows.getChildAt(1).findViewById(R.id.btn3);
        assertEquals("聊天", chat.getText().toString());
        chat.performClick();
        // The click opened a conversation with account 3, titled with its name, and registered
        // that user's info with the IM.
        assertEquals("3", RongIM.getInstance().getLastChatTargetId());
        assertEquals("小雪", RongIM.getInstance().getLastChatTitle());
        assertEquals("小雪", RongIM.getInstance().getUserInfo("3").getName());
    }

    @Test
    public void profileChatNeedsTheLoadedProfile() {
        loginAs("13900000002");
        // The previous target is recorded so the test can show that a failed profile opens no
        // chat.
        String before = RongIM.getInstance().getLastChatTargetId();
        // No account exists for ID 99, so the profile request fails and the button only shows the
        // failure toast.
        CustorDetailActivity unknown = profile("99");
        unknown.findViewById(R.id.btn).performClick();
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, RongIM.getInstance().getLastChatTargetId());

        profile("2").findViewById(R.id.btn).performClick();
        assertEquals("2", RongIM.getInstance().getLastChatTargetId());
        assertEquals("王芳", RongIM.getInstance().getLastChatTitle());
        assertEquals("王芳", RongIM.getInstance().getUserInfo("2").getName());
    }

    /** CustorDetailActivity for a MindOutBean (as the follow list opens it), once S1033 has answered. */
    private static CustorDetailActivity profile(String id) {
        // The bean holds only an ID, which makes the screen fetch everything else itself.
        MindOutBean who = new Gson().fromJson("{\"ID\":\"" + id + "\"}", MindOutBean.class);
        CustorDetailActivity a = Robolectric.buildActivity(CustorDetailActivity.class, new Intent().putExtra("data", who)).setup().get();
        // The loading dialog is cleared once the profile request has answered, and the screen's
        // button depends on that answer.
        waitFor(() -> MyLoadingDialog.messageDialog == null);
        return a;
    }
}

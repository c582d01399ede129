/*
 * Places and confirms an order, opens its detail, picks the complaint entry from the detail's more
 * popup and builds TouSuActivity from the started intent. It then checks the submit refusals in
 * order: first no provider chosen, then a reason that is too short. A valid reason sends the user
 * to MainTabActivity and finishes the screen, and the saved complaint is read back through
 * DinDanDetailModel.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DinDanDetailActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.TouSuActivity;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.mvp.model.DinDanDetailModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Complain about a provider from the detail's 更多 ▸ 投诉 (U1034). */
public class TouSuTest extends OrderTestBase {

    @Test
    public void complainWithAReasonOfFiveCharactersOrMore() throws Exception {
        String id = order(CUSTOMER, time(-3), SERVANT);
        call(cb -> new CustorDingDanModel().sure(me(), id, cb));
        DingDanOneActivity list = openOrders(CUSTOMER);
        DinDanDetailActivity d = OrderDetailTest.detail(list, rows(list.findViewById(R.id.viewpager)), 0);
        // R.id.camera is the popup entry that starts TouSuActivity, and its started intent is
        // built into the screen on the next line.
        OrderDetailTest.more(d).getContentView().findViewById(R.id.camera).performClick();
        TouSuActivity a = Robolectric.buildActivity(TouSuActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // Submitting before any provider is chosen is refused first.
        a.findViewById(R.id.right_title).performClick();
        assertEquals("请选择要投诉的服务者", ShadowToast.getTextOfLatestToast());
        ListView lv = a.findViewById(R.id.listview);
        waitFor(() -> lv.getChildCount() > 0);
        // Tapping row 0's top_layout chooses that provider, and the rows are looked up again
        // afterwards rather than kept.
        lv.getChildAt(0).findViewById(R.id.top_layout).performClick();
        waitFor(() -> lv.getChildCount() > 0);
        ((EditText) lv.getChildAt(0).findViewById(R.id.edit)).setText("太差了");
        // "太差了" has 3 characters, below the 5 required, so it is refused.
        a.findViewById(R.id.right_title).performClick();
        assertEquals("选择的服务者，投诉原因不能为空,且不少于5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) lv.getChildAt(0).findViewById(R.id.edit)).setText("迟到一个小时");
        // "迟到一个小时" has 6 characters, so this submission goes through.
        a.findViewById(R.id.right_title).performClick();
        // Waiting with peek leaves the intent in place for getNextStartedActivity to take on the
        // next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The complaint is read back through the model, so the check covers what was stored,
        // including the name of the provider chosen at row 0.
        JSONObject c = call(cb -> new DinDanDetailModel().getCustorDetail(me(), id, "1", cb)).getJSONArray("ComplaintList").getJSONObject(0);
        assertEquals("迟到一个小时", c.getString("ComplaintOpinion"));
        assertEquals("小雪", c.getString("Name"));
    }
}

/*
 * Checks rating end to end: orders are set up through the app's models, the customer rates from a
 * row button in the order list, and the scores are read back through the provider's detail. rate
 * walks from the list through AppraiseActivity to the submit and expects a return to the Me tab.
 * bar finds a star bar by its label text, so each provider row is rated without fixed ids. scores
 * logs in as the provider, which changes the logged-in user for any call after it.
 */
package com.dorvivia.yueyue.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.AppraiseActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.bean.CustorOverOnBean;
import com.dorvivia.yueyue.mvp.model.CustorDetailModel;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.mvp.model.ServiceChatOneModel;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.OkHttp;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Rate the providers of a finished order (S1038, U1028) or of a video chat (U1083). */
public class AppraiseTest extends OrderTestBase {

    /** Rates every shown provider (service, match stars) from the list's row 0 button and submits. */
    private static void rate(String customer, int button, float service, float match) {
        // openOrders logs in as customer, so the rating is made as that user.
        DingDanOneActivity list = openOrders(customer);
        View row = row(rows(list.findViewById(R.id.viewpager)), 0);
        assertEquals("评价", text(row, button));
        row.findViewById(button).performClick();
        AppraiseActivity a = Robolectric.buildActivity(AppraiseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        // Provider rows load asynchronously and the footer alone is one child, so the test waits
        // for more than one.
        waitFor(() -> lv.getChildCount() > 1);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (lv.getChildAt(i).findViewById(R.id.progress1) == null) continue;   // the footer
            bar(lv.getChildAt(i), "服务的态度").setRating(service);
            bar(lv.getChildAt(i), "与真人相符").setRating(match);
        }
        // right_title submits the ratings; the reply is asynchronous, so the test waits for the
        // next activity before reading it.
        a.findViewById(R.id.right_title).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // TabFlag 3 returns to the Me tab, the same flag openOrders uses.
        assertEquals(3, next.getIntExtra("TabFlag", 0));
    }

    /** The stars on the line of this label. */
    private static RatingBar bar(View row, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText finds the label's view, and its parent is the line that holds both the
        // label and its RatingBar.
        row.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ViewGroup line = (ViewGroup) found.get(0).getParent();
        for (int i = 0; i < line.getChildCount(); i++) if (line.getChildAt(i) instanceof RatingBar) return (RatingBar) line.getChildAt(i);
        // Reached when the line has no RatingBar; the error names the missing label. A label that
        // is not found at all fails earlier, at found.get(0).
        throw new AssertionError(label);
    }

    private static JSONObject scores(String servant) throws Exception {
        // Logs in as the provider to get its id, then queries that provider's detail as the same
        // user.
        String id = loginAs(servant).getID();
        // The first dataList entry carries the scores as strings with one decimal; e.g. a rating
        // of 4 reads back as "4.0".
        return call(cb -> new CustorDetailModel().getInfo(me(), id, cb)).getJSONArray("dataList").getJSONObject(0);
    }

    @Test
    public void rateTheProvidersOfAFinishedDate() throws Exception {
        String id = order(CUSTOMER, time(-3), SERVANT);
        // An order that started three hours ago and that the customer confirmed with sure is the
        // one that offers 评价 on btn1.
        call(cb -> new CustorDingDanModel().sure(me(), id, cb));
        rate(CUSTOMER, R.id.btn1, 4, 5);
        assertEquals("4.0", scores(SERVANT).getString("ServerScore"));
        assertEquals("5.0", scores(SERVANT).getString("MatchScore"));
        View row = row(rows(openOrders(CUSTOMER).findViewById(R.id.viewpager)), 0);
        assertEquals(View.GONE, row.findViewById(R.id.btn1).getVisibility());      // rated once
    }

    @Test
    public void rateAVideoChatWithTwoScores() throws Exception {
        loginAs(SERVANT2);
        // SERVANT2 starts a video chat, and the customer below ends it by posting U1082 directly.
        call(cb -> new ServiceChatOneModel().startChat(me(), "2", "聊聊天", "北京", 1, cb));
        // me() is still the provider's id here, kept before logging in as the customer.
        String servant = String.valueOf(me());
        loginAs("13800000002");
        long t = EncryptionHelper.getDate();
        // The signature is the MD5 of the code "U1082" joined with the timestamp from
        // EncryptionHelper.getDate.
        call(cb -> OkHttp.post(new Gson().toJson(new CustorOverOnBean("U1082", EncryptionHelper.md5("U1082" + t), t, me(), servant, "0")), cb));
        // The video chat's row offers 评价 on btn2 rather than btn1.
        rate("13800000002", R.id.btn2, 3, 2);
        assertEquals("3.0", scores(SERVANT2).getString("ServerScore"));
        assertEquals("2.0", scores(SERVANT2).getString("MatchScore"));
    }
}

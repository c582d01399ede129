/*
 * Covers three screens reached from the Me tab. The team tests register accounts with a recommend
 * code through RegisterModel, then read the team screen, the level detail lists and their paging
 * by ten. The recommend test decodes the shown QR bitmap with ZXing, compares it to the link built
 * from a string resource and the login's recommend code, and then checks sharing and saving. The
 * feedback tests answer gallery picks through content streams registered on the resolver, and
 * check what the server stored. List helpers skip the header and footer rows that the
 * pull-to-refresh list adds.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.RegisterModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** From the Me tab: my team, recommending friends by QR code, feedback with pictures (FTP). */
public class TeamShareFeedbackTest extends AppTestBase {

    // ---- helpers ----

    /** Registers phone with a recommend code as the register screen does: T1009, U1004, U1002. */
    private static void register(String phone, String recommendCode) {
        RegisterModel m = new RegisterModel();
        // Every step must answer state "00". checkRandom uses the code the server recorded for the
        // phone, so getRandom has to run first.
        assertEquals("00", call(cb -> m.getRandom(phone, "1", cb)).optString("state"));
        assertEquals("00", call(cb -> m.checkRandom(phone, server.lastSmsCode(phone), "1", cb)).optString("state"));
        assertEquals("00", call(cb -> m.register(phone, "abc123", recommendCode, cb)).optString("state"));
    }

    /** The names of the rows a team list shows (header and footer left out). */
    private static List<String> names(ListView list) {
        List<String> l = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Starts at 1 and stops before getCount() - 1 to skip the header and footer. For example,
        // a count of 4 reads rows 1 and 2. A null adapter gives an empty list.
        for (int i = 1; a != null && i < a.getCount() - 1; i++) l.add(text(a.getView(i, null, list), R.id.name));
        return l;
    }

    private static PullToRefreshListView tab(ManagerDetailActivity a, int tab) {
        // The tab index is the fragment's position in the fragment manager's list. Tabs 0 and 1
        // are the two lists switched by part_2.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return (PullToRefreshListView) f.getView().findViewById(R.id.listview);
    }

    private static List<String> names(ManagerDetailActivity a, int tab) {
        return names(tab(a, tab).getRefreshableView());
    }

    /** My team screen once its counts have come, then the detail screen of the first level (普通会员). */
    private static ManagerDetailActivity levelOne(ManagerActivity team, String sum) {
        // Waits until the total count shows sum, so the level list below has its data.
        waitFor(() -> sum.equals(text(team.getWindow().getDecorView(), R.id.all_num)));
        ListView levels = ((PullToRefreshListView) team.findViewById(R.id.listview)).getRefreshableView();
        // Row 1 is the first level, right after the header.
        View level1 = levels.getAdapter().getView(1, null, levels);
        assertEquals("普通", text(level1, R.id.name));
        assertEquals(sum, text(level1, R.id.num));
        levels.performItemClick(level1, 1, 1);
        ManagerDetailActivity detail = open(team, ManagerDetailActivity.class);
        assertEquals("普通会员", text(detail, R.id.title));
        return detail;
    }

    /** Taps the add tile and answers the gallery pick with a picture. */
    private static void pick(Activity page, int n) {
        GridView grid = page.findViewById(R.id.gridview);
        // The add tile is the last grid cell, after the pictures already picked.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        Intent pickIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The red channel grows with n, so each picture's bytes differ. For n from 1 to 3, red is
        // 30, 60 and 90.
        b.eraseColor(Color.rgb(30 * n, 90, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        // Each n gets its own Uri, whose stream the screen can open when it handles the result.
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        // The result carries only the picture's Uri, as its data.
        shadowOf(page).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    // ---- team ----

    @Test
    public void accountsRegisteredWithMyCodeShowInMyTeam() {
        // The second account registers with the first account's own code. So the owner of the
        // first code, who logs in next, gets one direct member and one indirect member, as the
        // zhitui and jiantui counts check.
        register("13700000001", "YY1005");
        register("13700000002", loginAs("13700000001").getRecommendCode());
        loginAs("13900000003");
        ManagerActivity team = next(meTab(), ManagerActivity.class, R.id.part_manager);
        ManagerDetailActivity detail = levelOne(team, "2");
        assertEquals("1", text(team.getWindow().getDecorView(), R.id.zhitui));
        assertEquals("1", text(team.getWindow().getDecorView(), R.id.jiantui));
        waitFor(() -> names(detail, 0).size() == 1);
        // Names are masked phones: the first three and last four digits, with the middle starred.
        assertEquals(Collections.singletonList("137****0001"), names(detail, 0));
        click(detail, R.id.part_2);
        waitFor(() -> names(detail, 1).size() == 1);
        assertEquals(Collections.singletonList("137****0002"), names(detail, 1));
    }

    @Test
    public void teamListComesInPagesOfTen() {
        // Eleven accounts, with phone suffixes 10 to 20, all under the same code.
        for (int n = 10; n <= 20; n++) register("136000000" + n, "YY1004");
        loginAs("13900000002");
        ManagerDetailActivity detail = levelOne(Robolectric.buildActivity(ManagerActivity.class).setup().get(), "11");
        waitFor(() -> names(detail, 0).size() == 10);
        // Newest first: the first page of ten begins with the last account registered.
        assertEquals("136****0020", names(detail, 0).get(0));
        // Pulling from the end loads page two, which holds only the first account registered.
        tab(detail, 0).setRefreshingFromEnd();
        waitFor(() -> names(detail, 0).size() == 11);
        assertEquals("136****0010", names(detail, 0).get(10));
        // The toast is reset first, so the wait below sees only a toast raised by this pull.
        ShadowToast.reset();
        tab(detail, 0).setRefreshingFromEnd();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.isbottom), ShadowToast.getTextOfLatestToast());
        // With nothing left to load, the list keeps its eleven rows.
        assertEquals(11, names(detail, 0).size());
    }

    // ---- recommend friends ----

    @Test
    public void qrCodeCarriesMyRecommendLinkWhichIsSharedAndSaved() throws Exception {
        LoginOutBean me = loginAs("13800000001");
        TuiJianFriendActivity page = next(meTab(), TuiJianFriendActivity.class, R.id.tuijian_friend_layout);
        // The link expected inside the QR code: the resource URL plus the recommend code as
        // pRecommendCode.
        String link = page.getString(R.string.tuijian_ewm_url) + "?pRecommendCode=" + me.getRecommendCode();

        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ewm_img)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        // getPixels fills the ARGB int array that RGBLuminanceSource takes.
        qr.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());

        click(page, R.id.right_title);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // endsWith lets the shared text carry words before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        click(page, R.id.right_title2);               // no storage permission yet: asks for it, saves nothing
        assertNull(ShadowToast.getLatestToast());
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();   // the device's picture store
        // With the counter at 0, the shadow's next insert returns the Uri ending in /1. That is
        // the Uri whose output stream is registered next, so the save writes into gallery.
        shadowOf(page.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(page.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        click(page, R.id.right_title2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Some image bytes reached the picture store.
        assertTrue(gallery.size() > 0);
    }

    // ---- feedback ----

    @Test
    public void feedbackWithTwoPicturesReachesTheServerWithTheirPaths() {
        loginAs("13800000001");
        SettingUserReturnActivity page = next(meTab(), SettingUserReturnActivity.class, R.id.user_return_layout);
        ((TextView) page.findViewById(R.id.return_edit)).setText("预约页面希望能按距离排序");
        pick(page, 1);
        pick(page, 2);
        // The counter shows two of at most three pictures.
        assertEquals("添加照片(2/3)", text(page.getWindow().getDecorView(), R.id.txt_img_num));
        click(page, R.id.right_title);

        // Submitting takes time, so the test waits until the screen starts its next activity
        // before checking.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent i = shadowOf(page).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("TabFlag", 0));
        // Each entry holds the feedback text at index 0 and the picture paths at index 1.
        List<String[]> fb = server.feedback(1);
        assertEquals(1, fb.size());
        assertEquals("预约页面希望能按距离排序", fb.get(0)[0]);
        // split takes a regex, so the pipe separator has to be escaped.
        String[] paths = fb.get(0)[1].split("\\|");
        assertEquals(2, paths.length);
        for (String p : paths) {
            // Each path sits under the folder that getFileUrl reports for the same account at the
            // end.
            assertTrue(p, p.startsWith("202403/01/1/1_"));
            assertNotNull(p, server.file(p));
        }
        assertEquals("202403/01/1/", loginAs("13800000001").getFileUrl());
    }

    @Test
    public void feedbackNeedsTextAndTakesAtMostThreePictures() {
        loginAs("13800000002");
        SettingUserReturnActivity page = Robolectric.buildActivity(SettingUserReturnActivity.class).setup().get();
        // With empty text the submit stops at the toast below.
        click(page, R.id.right_title);
        assertEquals("意见不能为空，请填写您的意见", ShadowToast.getTextOfLatestToast());
        for (int n = 1; n <= 3; n++) pick(page, n);
        GridView grid = page.findViewById(R.id.gridview);
        ShadowToast.reset();
        // With three pictures the grid has four cells, so position 3 is the add tile. Tapping it
        // shows the limit toast and starts no gallery pick.
        grid.performItemClick(null, 3, 3);
        assertEquals("最多只能传三张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // Nothing was stored for the account.
        assertTrue(server.feedback(2).isEmpty());
    }
}

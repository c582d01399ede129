package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Real-name verification from the profile: card form, bank / address wheels, branch, ID photos over FTP. */
public class RealNameJobTest extends AppTestBase {
    /** Confirms the wheel popup just opened with its first choice. */
    private static void pickFirst(Activity a, int layout) {
        a.findViewById(layout).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.sure).performClick();
    }

    /** The camera's answer to a request of RealNameOneView: a photo written where it asked. */
    private static void takePhoto(RealNameOneActivity a, int layout, String name) throws Exception {
        a.findViewById(layout).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(CommonUtils.getSDPath(a) + name));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void verificationFromTheProfileChecksTheFormAndEndsInReview() throws Exception {
        loginAs("13800000002");
        MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("TabFlag", 3));
        waitFor(() -> WholeConfig.mCheckVisionBean != null);
        tabs.findViewById(R.id.head_img).performClick();
        PersonInfoShowActivity info = open(tabs, PersonInfoShowActivity.class);
        assertEquals("未认证", text(info, R.id.realstate));
        info.findViewById(R.id.layout_4).performClick();
        RealNameTwoActivity form = open(info, RealNameTwoActivity.class);

        // the SMS code needs the four card fields, filled one by one
        String[][] card = {{"储蓄卡姓名不能为空", "王芳"}, {"持卡人身份证不能为空", "110101199408200021"},
                {"收款人银行卡不能为空", "6222020200998877665"}, {"银行卡预留手机号不能为空", "13800000002"}};
        int[] fields = {R.id.name, R.id.id_card, R.id.bankcar_id, R.id.phone};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(card[i][0], clickForToast(form, R.id.random_btn));
            type(form, fields[i], card[i][1]);
        }
        click(form, R.id.random_btn);
        waitFor(() -> server.lastSmsCode("13800000002") != null);

        // the submit and the branch need the bank, then the address
        assertEquals("所属银行不能为空", clickForToast(form, R.id.btn));
        assertEquals("请选择开户银行", clickForToast(form, R.id.bank_part_layout));
        pickFirst(form, R.id.bank_layout);
        assertEquals("中国工商银行", text(form, R.id.bank));
        assertEquals("开户地址不能为空", clickForToast(form, R.id.btn));
        assertEquals("请选择开户省市", clickForToast(form, R.id.bank_part_layout));
        pickFirst(form, R.id.bank_adress_layout);
        assertEquals("北京市北京市", text(form, R.id.bank_adress));
        assertEquals("开户支行不能为空", clickForToast(form, R.id.btn));

        // branches of that bank in that city (L1060); the first one goes back to the form
        form.findViewById(R.id.bank_part_layout).performClick();
        Intent branchIntent = shadowOf(form).peekNextStartedActivity();
        BankPartActivity branches = open(form, BankPartActivity.class);
        ListView list = ((PullToRefreshListView) branches.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);   // header, 2 branches, footer
        list.performItemClick(null, 1, 1);
        shadowOf(form).receiveResult(branchIntent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行北京西单支行", text(form, R.id.bank_part_name));

        assertEquals("验证码不能为空", clickForToast(form, R.id.btn));
        type(form, R.id.random_edit, server.lastSmsCode("13800000002"));
        click(form, R.id.btn);
        RealNameOneActivity photos = open(form, RealNameOneActivity.class);

        assertEquals("请拍摄身份证人像面", clickForToast(photos, R.id.btn));
        takePhoto(photos, R.id.layout_1, "2_IDCardNO01.png");
        assertEquals("请拍摄手持身份证照", clickForToast(photos, R.id.btn));
        takePhoto(photos, R.id.layout_2, "2_IDCardNO02.png");
        assertEquals("提交成功，请等待审核", clickForToast(photos, R.id.btn));
        assertEquals(MainTabActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());

        // the server now holds the photos and the state "in review"
        assertNotNull(server.file("202403/05/2/2_IDCardNO01.png"));
        assertNotNull(server.file("202403/05/2/2_IDCardNO02.png"));
        assertEquals("1", loginAs("13800000002").getCheckRealName());

        // rejected: the form shows the saved bank, and the branch lookup gets its code without the bank wheel
        server.reviewRealName(2, false);
        loginAs("13800000002");
        RealNameTwoActivity again = start(RealNameTwoActivity.class, new Intent());
        assertEquals("中国工商银行", text(again, R.id.bank));
        again.findViewById(R.id.bank_part_layout).performClick();
        assertEquals("102", shadowOf(again).getNextStartedActivity().getStringExtra("bankcode"));
    }
}

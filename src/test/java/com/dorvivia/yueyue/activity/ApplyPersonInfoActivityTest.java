/*
 * Follows a customer's application to become a provider, from the Me tab through the consent page,
 * the profile form and the recorded intro video, and checks what the server stored. Navigation,
 * recording and profile reads come from ProfileTestBase, and profile("2") reads the server's
 * record that the form updates. The second test blanks the session's profile first, so it can walk
 * the form's checks one missing field at a time.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A customer applies from the Me tab: consent, the form (U1012), the intro video (U1014). */
public class ApplyPersonInfoActivityTest extends ProfileTestBase {

    @Test
    public void customerAppliesAndTheEntryShowsInReview() throws Exception {
        loginAs("13800000002");
        ApplyFirstActivity first = next(meTab(), ApplyFirstActivity.class, R.id.applyfor);
        // The form button stays disabled until the consent text is pressed.
        assertFalse(first.findViewById(R.id.infoedit).isEnabled());
        first.findViewById(R.id.des_tex1).performClick();
        assertTrue(first.findViewById(R.id.infoedit).isEnabled());
        ApplyPersonInfoActivity form = next(first, ApplyPersonInfoActivity.class, R.id.infoedit);
        // Submitting the prefilled profile sends it and then starts the recording screen, which
        // the wait detects.
        form.findViewById(R.id.right_title).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        VideoPlayerActivity player = record(open(form, VideoRecordingActivity1.class));
        // Uploading the video finishes the application and returns to the main tabs, where the
        // entry reads as under review.
        player.findViewById(R.id.update).performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        MainTabActivity tab = open(player, MainTabActivity.class);
        assertEquals("审核中", ((TextView) tab.findViewById(R.id.apply_statu)).getText().toString());
        LoginOutBean now = profile("2");
        // The server marks the profile as under check and holds both the video and its cover image
        // under the URLs it saved.
        assertEquals("1", now.getCheckState());
        assertNotNull(server.file(now.getVideoUrl()));
        assertNotNull(server.file(now.getVideoImgUrl()));
    }

    /** Presses "确定" on the wheel popup that the row opened. */
    private static void pick(ApplyPersonInfoActivity form, int row) {
        // The row opens a wheel popup, and pressing sure without turning the wheel takes its
        // starting value; the final assertion shows these are the current year's 1 January, sex 1,
        // height 100 and weight 30.
        form.findViewById(row).performClick();
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
    }

    @Test
    public void formAsksForEachMissingFieldInTurn() {
        // a fresh account: nothing filled in yet
        LoginOutBean fresh = loginAs("13800000002");
        fresh.setName("");
        fresh.setDateOfBirth("");
        fresh.setSex("");
        fresh.setHeight("");
        fresh.setWeight("");
        fresh.setDeclaration("");
        // The form is built after the blanking so it reads those empty values as unfilled.
        ApplyPersonInfoActivity form = Robolectric.buildActivity(ApplyPersonInfoActivity.class).setup().get();
        View submit = form.findViewById(R.id.right_title);
        // The form stops at the first empty field in a fixed order: nickname, birth date, sex,
        // height, weight, signature; each step below fills one field and moves the error to the
        // next.
        submit.performClick();
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.nichengtxt)).setText("小芳");
        submit.performClick();
        assertEquals("请选择您的出生日期", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.born_time_layout);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01-01",
                ((TextView) form.findViewById(R.id.borth_time)).getText().toString());
        submit.performClick();
        assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.sex_layout);
        submit.performClick();
        assertEquals("请选择您的身高", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.height_layout);
        submit.performClick();
        assertEquals("请选择您的体重", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.weight_layout);
        submit.performClick();
        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // Nothing reached the server while a field was missing, so the stored name is unchanged.
        assertEquals("王芳", profile("2").getName());

        form.findViewById(R.id.mine_des_layout).performClick();
        // The signature page is started for a result, and the intent is kept so the result can be
        // handed back to the form by hand, since Robolectric does not pass results between
        // separately built activities.
        Intent started = shadowOf(form).peekNextStartedActivity();
        ApplyPersonInfoNichenActivity sign = open(form, ApplyPersonInfoNichenActivity.class);
        ((EditText) sign.findViewById(R.id.nichen_edit)).setText("爱旅行");
        sign.findViewById(R.id.right_title).performClick();
        shadowOf(form).receiveResult(started, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        submit.performClick();
        // With every field set, the form saves the profile and goes on to the recording screen.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(VideoRecordingActivity1.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        LoginOutBean now = profile("2");
        // The saved record holds the typed nickname and signature plus the wheel values picked
        // above.
        assertEquals("小芳|1|100|30|爱旅行|" + Calendar.getInstance().get(Calendar.YEAR) + "-01-01",
                now.getName() + "|" + now.getSex() + "|" + now.getHeight() + "|" + now.getWeight() + "|"
                        + now.getDeclaration() + "|" + now.getDateOfBirth());
    }
}

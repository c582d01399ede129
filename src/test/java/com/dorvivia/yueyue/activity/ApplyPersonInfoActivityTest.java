package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;

import org.junit.Test;

/** J37: a customer applies from the Me tab: consent, the form (U1012), the intro video (U1014). */
public class ApplyPersonInfoActivityTest extends ProfileTestBase {

    @Test
    public void customerAppliesAndTheEntryShowsInReview() throws Exception {
        loginAs("13800000002");
        ApplyFirstActivity first = next(meTab(), ApplyFirstActivity.class, R.id.applyfor);
        assertFalse(first.findViewById(R.id.infoedit).isEnabled());
        first.findViewById(R.id.des_tex1).performClick();
        assertTrue(first.findViewById(R.id.infoedit).isEnabled());
        ApplyPersonInfoActivity form = next(first, ApplyPersonInfoActivity.class, R.id.infoedit);
        form.findViewById(R.id.right_title).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null);
        VideoPlayerActivity player = record(next(form, VideoRecordingActivity1.class));
        player.findViewById(R.id.update).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(player).peekNextStartedActivity() != null);
        MainTabActivity tab = next(player, MainTabActivity.class);
        assertEquals("审核中", ((TextView) tab.findViewById(R.id.apply_statu)).getText().toString());
        LoginOutBean now = profile("2");
        assertEquals("1", now.getCheckState());
        assertTrue(ftpFile(now.getVideoUrl()).isFile());
        assertTrue(ftpFile(now.getVideoImgUrl()).isFile());
    }
}

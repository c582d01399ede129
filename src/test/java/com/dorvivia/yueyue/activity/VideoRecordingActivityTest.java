package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;

import org.junit.Test;

import java.nio.file.Files;

/** J35: a provider records a new intro video from the profile; it goes up by FTP, then U1062. */
public class VideoRecordingActivityTest extends ProfileTestBase {

    @Test
    public void recordedVideoIsUploadedAndInReview() throws Exception {
        loginAs("13900000001");
        PersonInfoShowActivity info = next(meTab(), PersonInfoShowActivity.class, R.id.head_img);
        VideoPlayerActivity player = record(next(info, VideoRecordingActivity1.class, R.id.layout_2));
        String local = player.getIntent().getStringExtra("Video_Play_Path_Key");
        player.findViewById(R.id.update).performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        MainTabActivity tab = next(player, MainTabActivity.class);

        LoginOutBean now = profile("3");
        assertEquals("1", now.getUpdateVideoState());
        assertEquals("202402/10/3/" + player.getIntent().getStringExtra("videoname"), now.getVideoUrl());
        assertArrayEquals(Files.readAllBytes(new java.io.File(local).toPath()),
                Files.readAllBytes(ftpFile(now.getVideoUrl()).toPath()));
        info = next(tab, PersonInfoShowActivity.class, R.id.head_img);
        assertEquals("资料审核中", ((TextView) info.findViewById(R.id.video_status)).getText().toString());
    }
}

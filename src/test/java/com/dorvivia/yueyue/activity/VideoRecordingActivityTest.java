/*
 * Checks that a recorded intro video is uploaded and its profile goes into review, and that the
 * recording screens report a missing video, a missing camera permission and a missing file. The
 * recording path goes through ProfileTestBase helpers, and the results are read back from the
 * server's profile and stored files.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** A provider records a new intro video from the profile; it goes up by FTP, then U1062. */
public class VideoRecordingActivityTest extends ProfileTestBase {

    @Test
    public void recordedVideoIsUploadedAndInReview() throws Exception {
        loginAs("13900000001");
        PersonInfoShowActivity info = next(meTab(), PersonInfoShowActivity.class, R.id.head_img);
        VideoPlayerActivity player = record(next(info, VideoRecordingActivity1.class, R.id.layout_2));
        // The local path of the recorded clip, kept to compare with the uploaded bytes.
        String local = player.getIntent().getStringExtra("Video_Play_Path_Key");
        player.findViewById(R.id.update).performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        // The upload ends by opening the main tabs.
        MainTabActivity tab = open(player, MainTabActivity.class);

        LoginOutBean now = profile("3");
        assertEquals("1", now.getUpdateVideoState());
        // The stored path is made of a prefix, the user id 3 and the video name the player was
        // given.
        assertEquals("202402/10/3/" + player.getIntent().getStringExtra("videoname"), now.getVideoUrl());
        // The server holds the same bytes as the local recording.
        assertArrayEquals(Files.readAllBytes(new java.io.File(local).toPath()),
                server.file(now.getVideoUrl()));
        info = next(tab, PersonInfoShowActivity.class, R.id.head_img);
        assertEquals("资料审核中", ((TextView) info.findViewById(R.id.video_status)).getText().toString());
    }

    @Test
    public void noVideoNoPermissionAndMissingFileAreReported() {
        loginAs("13800000001");
        VideoRecordingActivity1 start = Robolectric.buildActivity(VideoRecordingActivity1.class).setup().get();
        start.findViewById(R.id.video_imgeview).performClick();
        assertEquals("获取视频信息失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.btn_recordind).performClick();
        // The recorder first asks for permission with request code 3.
        assertEquals(3, shadowOf(start).getLastRequestedPermission().requestCode);
        // only the system's permission screen, not the recorder
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(start).getNextStartedActivity().getAction());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Both paths point into the cache directory at files that were never created.
        Intent clip = new Intent().putExtra("type", "2")
                .putExtra("Video_Play_Path_Key", start.getCacheDir() + "/gone.mp4")
                .putExtra("ImagPath", start.getCacheDir() + "/gone.jpg");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, clip).setup().get();
        player.findViewById(R.id.update).performClick();
        waitFor(() -> "视频文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was uploaded, so the customer's check state stays "0".
        assertEquals("0", profile("1").getCheckState());
    }
}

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
import com.dorvivia.yueyue.mvp.model.VideoPlayerModel;
import com.dorvivia.yueyue.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(3, shadowOf(start).getLastRequestedPermission().requestCode);
        // only the system's permission screen, not the recorder
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(start).getNextStartedActivity().getAction());
        assertNull(shadowOf(start).getNextStartedActivity());

        Intent clip = new Intent().putExtra("type", "2")
                .putExtra("Video_Play_Path_Key", start.getCacheDir() + "/gone.mp4")
                .putExtra("ImagPath", start.getCacheDir() + "/gone.jpg");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, clip).setup().get();
        player.findViewById(R.id.update).performClick();
        waitFor(() -> "视频文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", profile("1").getCheckState());
    }

    /** The server's reply message to an application (U1014, type 1) or a video change (U1062, type 2). */
    private static String apply(String id, int type) {
        final String[] reply = new String[1];
        new VideoPlayerModel().applyService(Integer.parseInt(id), "v.mp4", "v.jpg", type, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    reply[0] = "1".equals(o.getString("nResul")) ? new JSONObject(o.getString("Data")).getString("message")
                            : o.getString("sMessage");
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(String e) {
                reply[0] = e;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void serverRefusesOutOfTurnVideoCalls() {
        assertEquals("您还不是服务者", apply("2", 2));
        assertEquals("提交成功，请等待审核", apply("2", 1));
        assertEquals("资料审核中，请耐心等待", apply("2", 1));
        assertEquals("1", profile("2").getCheckState());
        assertEquals("202403/05/2/v.mp4", profile("2").getVideoUrl());
    }
}

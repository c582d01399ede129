/*
 * Shared helpers for the profile tests: one reads an account back from the server through the
 * app's PersonInfoShowModel, the other records a video clip through the recording screens using
 * Robolectric's camera, recorder and metadata shadows. Both block until done, so callers can
 * assert right away.
 */
package com.dorvivia.yueyue.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.PersonInfoShowModel;
import com.dorvivia.yueyue.mvp.view.VideoRecordingView;
import com.dorvivia.yueyue.util.HttpCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Profile jobs; uploads go to the replacement server's own FTP server, which serves them as FtpLookAddress.
 */
public abstract class ProfileTestBase extends AppTestBase {
    /** The account as the server now holds it (S1013 through the app's own model). */
    protected static LoginOutBean profile(String id) {
        // A one-slot array lets the anonymous callback hand back the reply, and waitFor polls it.
        final String[] reply = new String[1];
        new PersonInfoShowModel().getPersonInfo(Integer.parseInt(id), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String e) {
                // A failed request throws rather than leaving the reply unset.
                throw new AssertionError(e);
            }
        });
        waitFor(() -> reply[0] != null);
        try {
            // Data is a JSON string inside the reply, so it is parsed a second time; the account
            // is the first entry of dataList.
            JSONObject data = new JSONObject(new JSONObject(reply[0]).getString("Data"));
            return new Gson().fromJson(data.getJSONArray("dataList").getString(0), LoginOutBean.class);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Records a clip from the video screen: Robolectric's camera, recorder and metadata shadows stand
     * in for the devices; the test writes what the encoder would and gives the clip a frame.
     */
    protected static VideoPlayerActivity record(VideoRecordingActivity1 start) throws Exception {
        // The permissions are granted before the recording screen starts, so it can open the
        // camera and recorder.
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One back-facing camera with orientation 90 is registered at index 0, together with a
        // low-quality profile for that camera, for the recorder setup to find.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The profile's 320x240 frame size matches the width, height and frame bitmap given to the
        // metadata shadow below.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                2, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                500000, 30, 320, 240, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        VideoRecordingActivity rec = next(start, VideoRecordingActivity.class, R.id.btn_recordind);
        rec.findViewById(R.id.record_btn).performClick();
        // Reflection reaches the screen's private mView and its mRecorder to learn where the
        // recorder was told to write; renaming either field breaks this helper.
        Field view = VideoRecordingActivity.class.getDeclaredField("mView");
        view.setAccessible(true);
        Field recorder = VideoRecordingView.class.getDeclaredField("mRecorder");
        recorder.setAccessible(true);
        String out = shadowOf((MediaRecorder) recorder.get(view.get(rec))).getOutputPath();
        // The file must exist at the recorder's output path before the player screen reads it.
        Files.write(new File(out).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Metadata is keyed by that path. The frame is given at 1,000,000 µs, which is 1 s, half
        // of the 2000 ms duration.
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(out, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The second click on record_btn ends the recording and must lead to VideoPlayerActivity.
        return next(rec, VideoPlayerActivity.class, R.id.record_btn);
    }
}

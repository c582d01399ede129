/*
 * Drives a record screen on the android.hardware.Camera API. The surface callback opens the camera
 * and its preview, the record button toggles MediaRecorder recording on that same camera, and a
 * Handler ticks a mm:ss timer once a second. The camera is unlocked for the recorder while a take
 * runs and relocked in releaseRecorder, and mIsRecording blocks lens switching and re-orientation
 * during a take. Losing the surface or leaving the screen discards a running take and frees the
 * camera. A kept take gets a cover image saved next to it before the player screen opens and this
 * activity finishes.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.VideoPlayerActivity;
import com.dorvivia.yueyue.config.ParaConfig;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.VideoRecordingContract;
import com.dorvivia.yueyue.mvp.presenter.VideoRecordingPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.io.File;

/**
 * 录制视频: 相机预览 + MediaRecorder。录完存到 CommonUtils.getSDPath(视频与封面图),
 * 再交给 VideoPlayerActivity(type "2")预览和上传。
 */
public class VideoRecordingView extends BaseView implements VideoRecordingContract.View,
        SurfaceHolder.Callback, View.OnClickListener {
    private View mView;
    private VideoRecordingPresenter mPresenter;
    private SurfaceHolder mHolder;
    private TextView mRecordBtn;
    private TextView mTimeTxt;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    /**
     * The lens that openCamera asks findCamera for; change flips it.
     */
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The id actually opened. It can differ from mFacing's lens, because findCamera falls back to
     * 0 when no lens faces that way.
     */
    private int mCameraId = -1;
    /** 录制文件的旋转角度(竖屏拍摄时播放方向正确) */
    private int mRotation;
    /**
     * True only between a successful MediaRecorder.start and stopRecord.
     */
    private boolean mIsRecording = false;
    /**
     * Advanced by mTick and reset to 0 at each start.
     */
    private int mSeconds;
    /**
     * Set by startRecord and reused by stopRecord to find, keep or delete the take and its cover.
     */
    private String mDir, mVideoName, mImgName;
    /**
     * Bound to the looper of the thread that constructs this view, so mTick runs there while it
     * touches views.
     */
    private Handler mHandler = new Handler();

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            // Example: mSeconds 75 gives 75 / 60 = 1 and 75 % 60 = 15, shown as "01:15".
            mTimeTxt.setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
            // Re-posts itself every second until stopRecord removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public VideoRecordingView(Context context) {
        super(context);
    }

    public void setPresenter(VideoRecordingPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_recording, null);
        SurfaceView surfaceView = ViewHelper.findView(mView, R.id.record_surface);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        mRecordBtn = ViewHelper.findView(mView, R.id.record_btn);
        mTimeTxt = ViewHelper.findView(mView, R.id.record_time);
        ViewHelper.setOnClickListener(mView, R.id.record_btn, this);
        ViewHelper.setOnClickListener(mView, R.id.return_arrow, this);
        return mView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening waits for this callback because setPreviewDisplay needs a holder that already
        // has a surface.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the surface is gone the preview has no target, so any take is discarded and the
        // camera freed.
        onPause();
    }

    private void openCamera() {
        // Makes the call idempotent, so startRecord can call it again without opening the device
        // twice.
        if (mCamera != null) {
            return;
        }
        try {
            mCameraId = findCamera(mFacing);
            mCamera = Camera.open(mCameraId);
            // Orientation is set before preview starts, and the mRotation computed there later
            // feeds the recorder's orientation hint.
            setOrientation();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part-way frees whatever was opened and leaves mCamera null, which
            // startRecord checks.
            releaseCamera();
            showToast("打开相机失败");
        }
    }

    /** The id of the first camera facing that way, else camera 0. */
    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // No lens faces that way, so camera 0 is used.
        return 0;
    }

    /** Preview and recording angles for the current screen rotation. */
    private void setOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // The display rotation constant 0 to 3, times 90, gives 0, 90, 180 or 270 degrees.
        int degrees = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front lens the angles add and the display angle is mirrored with 360 minus.
            // Example: orientation 270 at degrees 0 gives mRotation 270 and a display angle of
            // (360 - 270) % 360 = 90.
            mRotation = (info.orientation + degrees) % 360;
            mCamera.setDisplayOrientation((360 - mRotation) % 360);
        } else {
            // For the back lens, orientation 90 at degrees 90 gives (90 - 90 + 360) % 360 = 0. The
            // +360 keeps the value non-negative before the %.
            mRotation = (info.orientation - degrees + 360) % 360;
            mCamera.setDisplayOrientation(mRotation);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // stopPreview may throw, for example when preview never started, so release still
                // runs after it.
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 切换前后摄像头(布局里的 onClick="change");录制中不切换。
     */
    public void change() {
        // Switching mid-take would take the camera away from the recorder, and with one lens there
        // is nothing to switch to.
        if (mIsRecording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The old device must be released first, and openCamera returns early while mCamera is
        // still set.
        releaseCamera();
        openCamera();
    }

    /** The activity handles rotation itself, so only the preview angle follows it. */
    public void onConfigurationChanged(Configuration newConfig) {
        // During a take the display angle stays put, matching the orientation hint the recorder
        // already received.
        if (mCamera != null && !mIsRecording) {
            setOrientation();
        }
    }

    /** 离开页面: 放弃未完成的录制并释放相机 */
    public void onPause() {
        if (mIsRecording) {
            // false means the partial file is deleted and no player opens.
            stopRecord(false);
        }
        releaseCamera();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_btn:
                if (mIsRecording) {
                    stopRecord(true);
                } else {
                    startRecord();
                }
                break;
            case R.id.return_arrow:
                ((Activity) mContext).finish();
                break;
            default:
                break;
        }
    }

    private void startRecord() {
        // Reopens the camera if an earlier open failed.
        openCamera();
        mDir = CommonUtils.getSDPath(mContext);
        // getSDPath returns null without external storage, so this covers both a missing camera
        // and missing storage.
        if (mCamera == null || TextUtils.isEmpty(mDir)) {
            showToast("录制失败，请检查相机和存储卡");
            return;
        }
        // 文件名与头像一致以用户 ID 开头,例如 "42_video_1700000000000.mp4"
        String id = "";
        // Without a logged-in user the name starts directly with ParaConfig.VIDEO_AME.
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
            id = WholeConfig.mLoginBean.getID();
        }
        // One timestamp for both names keeps the video and its cover paired.
        long time = System.currentTimeMillis();
        mVideoName = id + ParaConfig.VIDEO_AME + time + ".mp4";
        mImgName = id + ParaConfig.VIDEO_IMG_AME + time + ".jpg";
        try {
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use
            // it, and releaseRecorder locks it back.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // Both sources must be set before setProfile, which sets the output format and
            // encoders.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Prefers 480p for this lens and otherwise falls back to the low profile.
            int quality = CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
            mRecorder.setProfile(CamcorderProfile.get(mCameraId, quality));
            // This is only a hint stored with the file: players rotate by mRotation, and the
            // frames themselves are not rotated.
            mRecorder.setOrientationHint(mRotation);
            mRecorder.setOutputFile(mDir + mVideoName);
            // The recorder draws onto the same surface the preview already uses.
            mRecorder.setPreviewDisplay(mHolder.getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Also relocks the camera so preview and a retry can continue, while mIsRecording
            // stays false.
            releaseRecorder();
            showToast("录制失败");
            return;
        }
        // State changes only after start succeeded, so a failed start leaves the button and timer
        // as they were.
        mIsRecording = true;
        mSeconds = 0;
        mTimeTxt.setText("00:00");
        mRecordBtn.setText("停止");
        // The first tick fires after one second and shows "00:01".
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * keep: 保存并进入预览上传;否则删除文件。
     */
    private void stopRecord(boolean keep) {
        // The timer stops first so no tick runs after the take ends.
        mHandler.removeCallbacks(mTick);
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            ok = false;
        }
        // Runs even when stop failed, and it also relocks the camera.
        releaseRecorder();
        mIsRecording = false;
        mRecordBtn.setText("录制");
        String videoPath = mDir + mVideoName;
        if (!ok || !keep) {
            // A discarded or empty take leaves no file behind. The short-take toast shows only
            // when the user pressed stop, where keep is true.
            new File(videoPath).delete();
            if (keep) {
                showToast("录制时间太短，请重新录制");
            }
            return;
        }
        // The cover is the MINI_KIND thumbnail of the saved video, and createVideoThumbnail
        // returns null when no frame can be read.
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        Utils.saveBitmap(cover, mDir, mImgName);
        // Passes the full video and cover paths along with both bare names, so the next screen can
        // use either form.
        mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class)
                .putExtra("type", "2")
                .putExtra(ParaConfig.Video_Play_Path_Key, videoPath)
                .putExtra("ImagPath", mDir + mImgName)
                .putExtra("imgname", mImgName)
                .putExtra("videoname", mVideoName));
        ((Activity) mContext).finish();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // reset returns the recorder to idle before release.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            try {
                // Takes the camera back from the recorder; if lock throws, the error is only
                // logged.
                mCamera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runs the first real-name verification step. The title bar's "保存" button calls the view's save
 * with 1, and returns from the two request codes that RealNameOneView exposes reload one of two
 * ID-card images from the SD card. Each image path joins the SD path, the logged-in user's ID and
 * a fixed suffix. The decoded bitmap is compressed and passed to setBitmap with slot 1 or 2.
 */
package com.dorvivia.yueyue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.RealNameOneModel;
import com.dorvivia.yueyue.mvp.presenter.RealNameOnePresenter;
import com.dorvivia.yueyue.mvp.view.RealNameOneView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RealNameOneActivity extends BaseActivity {

    private RealNameOneView mView;
    private RealNameOnePresenter mPresenter;

    /**
     * Empty unless a logged-in user with a non-empty ID exists at creation; while it is empty,
     * neither image path is built.
     */
    private String mId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());

        setTitle("实名认证", "保存", true);
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
            mId = WholeConfig.mLoginBean.getID();
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.save(1);
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new RealNameOneView(this);
        mPresenter = new RealNameOnePresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new RealNameOneModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are read from the view's fields, so the view that starts each request
        // and this dispatcher share the same values; resultCode is not checked.
        if (requestCode == mView.mOneRequst) {
            closeStream();
        } else if (requestCode == mView.mTwoRequst) {
            closeStream2();
        }
    }

    /**
     * Reads the first ID card image saved on the SD card and shows it.
     */
    private void closeStream() {
        String sdPath = CommonUtils.getSDPath(this);
        String path = "";
        if (!TextUtils.isEmpty(sdPath) && !TextUtils.isEmpty(mId)) {
            // For example, sdPath "/sdcard/app/" and ID "42" give "/sdcard/app/42_IDCardNO01.png".
            path = sdPath + mId + "_IDCardNO01.png";
        } else {
            mView.showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
        }
        // If the path stayed empty, opening it fails with FileNotFoundException, which is caught
        // below, so the toast is the only feedback.
        FileInputStream fileInputStream = null;
        try {
            try {
                fileInputStream = new FileInputStream(path);
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                if (bitmap != null) {
                    bitmap = Utils.compress(bitmap);
                    mView.setBitmap(bitmap, 1);
                }
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the second ID card image saved on the SD card and shows it.
     */
    private void closeStream2() {
        String sdPath = CommonUtils.getSDPath(this);
        String path = "";
        if (!TextUtils.isEmpty(sdPath) && !TextUtils.isEmpty(mId)) {
            // Uses the same scheme as closeStream with the second suffix, so ID "42" yields
            // "42_IDCardNO02.png" and the bitmap goes to slot 2.
            path = sdPath + mId + "_IDCardNO02.png";
        } else {
            mView.showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
        }
        FileInputStream fileInputStream = null;
        try {
            try {
                fileInputStream = new FileInputStream(path);
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                if (bitmap != null) {
                    bitmap = Utils.compress(bitmap);
                    mView.setBitmap(bitmap, 2);
                }
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

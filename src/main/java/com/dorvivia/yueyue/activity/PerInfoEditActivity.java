/*
 * Runs the profile-edit screen. The title bar's "保存" button calls the view's save, and results
 * from launched activities are routed back into the view by request code. Request 1 reloads a head
 * image from an SD-card path built from the logged-in user's ID. Request 2 decodes a picked image
 * from a content Uri, and requests 3 to 5 return text for single fields. Each decoded bitmap
 * passes through Utils.compress before it reaches the view.
 */
package com.dorvivia.yueyue.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.model.PerInfoEditModel;
import com.dorvivia.yueyue.mvp.presenter.PerInfoEditPresenter;
import com.dorvivia.yueyue.mvp.view.PerInfoEditView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PerInfoEditActivity extends BaseActivity {
    private PerInfoEditView mView;
    private PerInfoEditPresenter mPresenter;

    private Context mContext;

    /**
     * Holds the logged-in user's ID, which names the head image file; it stays empty when there is
     * no login, and then no path is built.
     */
    private String mId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView());
        mContext = this;

        setTitle("编辑资料", "保存", true);
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
            mId = WholeConfig.mLoginBean.getID();
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.save();
            }
        });
    }

    @Override
    protected void initPresenters() {
        mView = new PerInfoEditView(this);
        mPresenter = new PerInfoEditPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PerInfoEditModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 does not check resultCode, so the saved file is read on any return from that
        // request.
        if (requestCode == 1) {
            closeStream();
        } else if (requestCode == 2) {
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // A Uri the resolver cannot open raises FileNotFoundException, which is
                    // printed and leaves the view unchanged; a null bitmap, from data that cannot
                    // be decoded, is likewise ignored.
                    Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    if (bitmap != null) {
                        bitmap = Utils.compress(bitmap);
                        mView.photoReturn(bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                mView.showToast("获取图片失败");
            }
        } else if (requestCode == 3 && resultCode == 3) {
            String nichen = data.getStringExtra("data");
            mView.setNichen(nichen);
        } else if (requestCode == 4 && resultCode == 4) {
            String vocation = data.getStringExtra("data");
            mView.setVocation(vocation);
        } else if (requestCode == 5 && resultCode == 5) {

            String mEditTxt = data.getStringExtra("Result_ApplyStr_key");
            mView.setQianMing(mEditTxt);
        }
    }

    /**
     * Reads the head image saved on the SD card and shows it.
     */
    private void closeStream() {
        String sdPath = CommonUtils.getSDPath(mContext);
        String path = "";
        if (!TextUtils.isEmpty(sdPath) && !TextUtils.isEmpty(mId)) {
            // For example, sdPath "/sdcard/app/" and ID "42" give "/sdcard/app/42_headImg.jpg";
            // the strings are joined directly, so sdPath must end with a separator.
            path = sdPath + mId + "_headImg.jpg";
        } else {
            mView.showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
        }
        // When the path stayed empty, opening it throws FileNotFoundException, which is caught
        // below, so the toast is the only feedback.
        FileInputStream fileInputStream = null;
        try {
            try {
                fileInputStream = new FileInputStream(path);
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                if (bitmap != null) {
                    bitmap = Utils.compress(bitmap);
                    mView.setBitmap(bitmap);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.onDestory();
    }
}

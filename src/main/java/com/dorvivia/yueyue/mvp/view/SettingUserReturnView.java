/*
 * Builds the feedback screen: a text box capped at Max_Text characters with a live counter, and a
 * grid of up to three picked photos followed by an add-photo tile. On submit, text-only feedback
 * goes straight to the presenter. With photos, each bitmap is first written under the RETURN/
 * storage folder, then sent by FTP on a background thread. mHandler turns the upload callbacks
 * into progress text and, once every queued file reports success, into the presenter commit.
 * saveBitmapToFile fills mPath1 to mPath3 and pImageUrls, which update() reads, so it must run
 * first.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.adapter.SettingGridAdapter;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.SettingUserReturnContract;
import com.dorvivia.yueyue.mvp.presenter.SettingUserReturnPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.FTP;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SettingUserReturnView extends BaseView implements SettingUserReturnContract.View, TextWatcher, AdapterView.OnItemClickListener {

    private View mView;
    private EditText mEditReturn;
    private TextView mNumText;
    /**
     * Maximum feedback length, checked in afterTextChanged and shown in the counter as "n/132".
     */
    private int Max_Text = 132;
    private GridView mGridView;
    private SettingGridAdapter mAdapter;
    /**
     * Picked photos followed by the add tile, which initData puts in first and onActivityResult
     * keeps last; the photo count is size minus one.
     */
    private List<Bitmap> mBitmaps;
    private Activity mActivity;
    /**
     * Request code handed to the photo picker and matched again in onActivityResult.
     */
    private int mRequestCode = 100;
    private String mPath1, mPath2, mPath3;
    private String mImgName1, mImgName2, mImgName3;
    private SettingUserReturnPresenter mPresenter;
    private String mId = "";
    private int mEditStart, mEditEnd;
    private CharSequence mBeforeEdit;
    private TextView mImgNum;
    private int Max_Img = 3;
    private TextView mProgressTxt;
    /**
     * Message codes for mHandler: 0x111 reports that no upload folder name could be built, 0x112 a
     * progress update, 0x113 one finished file.
     */
    private int mHanmsg1 = 0x111;
    private int mHanmsg2 = 0x112;
    private int mHanmsg3 = 0x113;
    private LinkedList<File> mFileList;
    private String mFileName;
    private String mFileStr;
    /**
     * True when the upload folder name was derived here rather than read from the login data, so
     * the presenter is asked to create it after the upload.
     */
    private boolean mNeedCreatFile = true;
    /**
     * Image names joined with "|", set by saveBitmapToFile and sent with the feedback text.
     */
    private String pImageUrls = "";
    private int mNum = 0;
    private int mProgress;

    public SettingUserReturnView(Context context) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException at
        // construction.
        mActivity = (Activity) mContext;
    }

    public void setPresenter(SettingUserReturnPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // initView must run before initData, which registers the watcher on the views it looks up
        // and writes to them.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_user_return, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mEditReturn = ViewHelper.findView(mView, R.id.return_edit);
        mNumText = ViewHelper.findView(mView, R.id.num_text);
        mGridView = ViewHelper.findView(mView, R.id.gridview);
        mImgNum = ViewHelper.findView(mView, R.id.txt_img_num);
        mProgressTxt = ViewHelper.findView(mView, R.id.progress_txt);
        mGridView.setOnItemClickListener(this);
    }

    private void initData() {
        // mId stays empty without a logged-in user that has an ID, which later makes
        // saveBitmapToFile return false.
        if (WholeConfig.mLoginBean != null) {
            if (!TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                mId = WholeConfig.mLoginBean.getID();
            }
        }
        mEditReturn.addTextChangedListener(this);
        mNumText.setText("0/" + Max_Text);
        mBitmaps = new ArrayList<>();
        // The add-photo tile starts as the only item, so a list of size one means no photos were
        // picked.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.setting_add_img);
        mBitmaps.add(bitmap);
        mAdapter = new SettingGridAdapter(mContext, mBitmaps, this);
        mGridView.setAdapter(mAdapter);
    }

    public void commitWay() {
        String cotent = mEditReturn.getText().toString().trim();
        // Empty or whitespace-only text is refused before anything is saved or uploaded.
        if (TextUtils.isEmpty(cotent)) {
            showToast("意见不能为空，请填写您的意见");
            return;
        } else {
            if (mBitmaps.size() == 1) {
                //上传文本
                String pBackOpinion = mEditReturn.getText().toString().trim();
                mPresenter.commit(pBackOpinion, pImageUrls);
            } else {
                //上传图片
                boolean b = saveBitmapToFile(mBitmaps);
                // Upload starts only after every file was saved, because update() reads the paths
                // that saveBitmapToFile just set.
                if (b) {
                    update();
                } else {
                    showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void update() {
        // The mHanmsg1 branch of mHandler and the IOException handler hide both the loading view
        // and the progress text again.
        showLoadingView();
        mProgressTxt.setVisibility(View.VISIBLE);
        // Resets the finished-file counter that mHandler compares with the queue size.
        mNum = 0;
        if (WholeConfig.mLoginBean != null) {

            // A non-empty stored folder name is reused as the upload target; otherwise one is
            // derived from getAddTime() and the ID.
            mFileName = WholeConfig.mLoginBean.getFileUrl();
            String mAddTimeFile = WholeConfig.mLoginBean.getAddTime();
            String Id = WholeConfig.mLoginBean.getID();

            //如果第一次，那么生成文件夹名称
            if (TextUtils.isEmpty(mFileName)) {
                mNeedCreatFile = true;
                if (TextUtils.isEmpty(mAddTimeFile) || TextUtils.isEmpty(Id)) {
                    mHandler.sendEmptyMessage(mHanmsg1);
                    return;
                }
                // Takes the first ten characters of the add time and, when they split on "-" into
                // at least three parts, rearranges them: "AAAA-BB-CC" becomes "AAAABB/CC/". A
                // shorter value is used unchanged.
                if (mAddTimeFile.length() >= 10) {
                    mAddTimeFile = mAddTimeFile.substring(0, 10);
                    String[] splits = mAddTimeFile.split("-");
                    if (splits.length >= 3) {
                        mAddTimeFile = splits[0] + splits[1] + "/" + splits[2] + "/";
                    }
                }
                // mFileName keeps a trailing slash for crestFile while mFileStr, the FTP target,
                // has none: prefix "AAAABB/CC/" and ID "7" give "AAAABB/CC/7/" and "AAAABB/CC/7".
                mFileName = mAddTimeFile + Id + "/";
                mFileStr = mAddTimeFile + Id;

            }//存在文件夹，那么跟新的
            else {
                mNeedCreatFile = false;
                if (TextUtils.isEmpty(Id)) {
                    mHandler.sendEmptyMessage(mHanmsg1);
                    return;
                }
                // For a stored folder both names are the same string.
                mFileStr = mFileName;
            }
            //上传
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Runs on the upload thread; every UI change goes back through mHandler.
                        mFileList = new LinkedList<>();
                        // The list size picks how many saved paths to queue: 2 means one photo, 3
                        // two, 4 three. Files missing on disk are skipped, so the queue can be
                        // shorter than the photo count.
                        if (mBitmaps.size() == 2) {
                            File file1 = new File(mPath1);
                            if (file1.exists()) {
                                mFileList.add(file1);
                            }
                        } else if (mBitmaps.size() == 3) {
                            File file1 = new File(mPath1);
                            File file2 = new File(mPath2);
                            if (file1.exists()) {
                                mFileList.add(file1);
                            }
                            if (file2.exists()) {
                                mFileList.add(file2);
                            }
                        } else if (mBitmaps.size() == 4) {
                            File file1 = new File(mPath1);
                            File file2 = new File(mPath2);
                            File file3 = new File(mPath3);
                            if (file1.exists()) {
                                mFileList.add(file1);
                            }
                            if (file2.exists()) {
                                mFileList.add(file2);
                            }
                            if (file3.exists()) {
                                mFileList.add(file3);
                            }
                        }
                        //多文件上传
                        FTP ftp = new FTP();
                        ftp.uploadMultiFile(mFileList, mFileStr, new FTP.UploadProgressListener() {
                            @Override
                            public void onUploadProgress(String currentStep, long uploadSize, File file) {
                                // Called on the upload thread; it only stores the percentage and
                                // posts messages. Steps are matched by their exact text, and any
                                // other step is ignored.
                                if (currentStep.equals("ftp文件上传成功")) {
                                    mHandler.sendEmptyMessage(mHanmsg3);
                                } else if (currentStep.equals("ftp文件正在上传")) {
                                    long fize = file.length();
                                    // Percentage of the current file: 512 bytes sent of a
                                    // 2048-byte file gives 0.25 and a progress of 25.
                                    float num = (float) uploadSize / fize;
                                    mProgress = (int) (num * 100);
                                    mHandler.sendEmptyMessage(mHanmsg2);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Posted to mHandler so that the toast and view changes run on the
                        // handler's thread, not the upload thread.
                        mHandler.post(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                showToast("图片上传失败");
                                dismissLoadingView();
                                mProgressTxt.setVisibility(View.GONE);
                            }
                        });
                    }

                }
            }).start();
        } else {
            // Without login data nothing is uploaded and the user is sent to log in.
            OwnerUtils.pleaseLogin(mContext);
        }

    }

    /**
     * Created with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that constructs this view.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == mHanmsg1) {
                // Sent from update() when the folder name cannot be built; it ends the loading
                // state.
                showToast("图片文件不存在");
                dismissLoadingView();
                mProgressTxt.setVisibility(View.GONE);
            } else if (msg.what == mHanmsg2) {
                mProgressTxt.setText(mProgress + "%");

            } else if (msg.what == mHanmsg3) {
                // Counts finished files; the feedback is committed only when the count equals the
                // number of queued files. mNum is reset at the start of each upload in update().
                mNum++;
                if (mFileList != null && mFileList.size() > 0) {
                    if (mNum == mFileList.size()) {
                        mProgressTxt.setText("100%");
                        mProgressTxt.setVisibility(View.GONE);
                        // Only a newly derived folder is reported to the presenter, and this
                        // happens before the feedback itself is committed.
                        if (mNeedCreatFile) {
                            mPresenter.crestFile(mFileName);
                        }
                        String pBackOpinion = mEditReturn.getText().toString().trim();
                        mPresenter.commit(pBackOpinion, pImageUrls);
                    }
                }
            }
        }
    };

    private boolean saveBitmapToFile(List<Bitmap> bitmaps) {
        // The RETURN/ folder is emptied first, so files from an earlier submit are not left beside
        // the new ones.
        boolean flags = false;
        //删除以前没有用的
        Utils.deleteDirectory(CommonUtils.getSdPartPath(mContext, "RETURN/"));
        if (bitmaps != null) {

            int num = 0;
            // One file per photo, leaving out the trailing add tile: size 3 gives two files, and
            // size 4 or more is capped at three.
            if (bitmaps.size() > 3) {
                num = 3;
            } else {
                num = bitmaps.size() - 1;
            }

            for (int i = 0; i < num; i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    final String sdPath = CommonUtils.getSdPartPath(mContext, "RETURN/");
                    // Both the storage path and the user ID are needed to name the file, so if
                    // either is missing the method returns false.
                    if (TextUtils.isEmpty(sdPath) || TextUtils.isEmpty(mId)) {
                        return false;
                    }
                    // The file name is the ID, "_", a mark from Utils.getNowDataMark(), then "01"
                    // to "03" by position, and ".jpg".
                    String flag = Utils.getNowDataMark() + "0" + (i + 1) + ".jpg";
                    if (i == 0) {
                        mImgName1 = mId + "_" + flag;
                        mPath1 = sdPath + mImgName1;
                        // The first image restarts pImageUrls; later ones are appended with "|",
                        // giving "a|b|c" for three photos.
                        pImageUrls = mImgName1;
                    } else if (i == 1) {
                        mImgName2 = mId + "_" + flag;
                        mPath2 = sdPath + mImgName2;
                        pImageUrls = pImageUrls + "|" + mImgName2;
                    } else if (i == 2) {
                        mImgName3 = mId + "_" + flag;
                        mPath3 = sdPath + mImgName3;
                        pImageUrls = pImageUrls + "|" + mImgName3;
                    }

                    // A failed save stops the loop with false; the result stays false when no
                    // bitmap was saved at all.
                    flags = Utils.saveBitmap(bitmap, sdPath, mId + "_" + flag);
                    if (!flags) {
                        return false;
                    }
                }
            }
        }
        return flags;
    }

    /**
     * Removal goes through mBitmaps, the same list the adapter was given, and setData then
     * refreshes the grid.
     */
    public void removeImageview(int position) {
        mBitmaps.remove(mBitmaps.get(position));
        mAdapter.setData(mBitmaps);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the pre-edit text for the length check in afterTextChanged.
        mBeforeEdit = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mEditStart = mEditReturn.getSelectionStart();
        mEditEnd = mEditReturn.getSelectionEnd();
        // Over the limit, the character just before the cursor is deleted and the text is set
        // again with the cursor restored; otherwise only the counter is refreshed.
        if (mBeforeEdit.length() > Max_Text) {
            s.delete(mEditStart - 1, mEditEnd);
            int tempSelection = mEditStart;
            mEditReturn.setText(s);
            mEditReturn.setSelection(tempSelection);
        } else {
            mNumText.setText(s.length() + "/" + Max_Text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell, the add tile, reacts. A size of up to 3 means at most two photos so
        // far, so another is allowed; at size 4 the limit toast is shown.
        if (position == mBitmaps.size() - 1) {
            if (mBitmaps.size() <= 3) {
                CommonUtils.photo(mContext, mRequestCode);
            } else {
                showToast("最多只能传三张图片");
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on this view's picker request code with RESULT_OK and non-null data.
        if (requestCode == mRequestCode && resultCode == mActivity.RESULT_OK && data != null) {
            ContentResolver mContentResolver = mContext.getContentResolver();
            Uri uri = data.getData();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(mContentResolver.openInputStream(uri));
                if (bitmap != null) {
                    // The decoded photo is compressed before it is kept in the list and later
                    // saved.
                    bitmap = Utils.compress(bitmap);
                    mBitmaps.add(bitmap);
                    // Shows the photo count out of Max_Img; for example, size 3 gives "(2/3)".
                    mImgNum.setText("添加照片" + "(" + (mBitmaps.size() - 1) + "/" + Max_Img + ")");
                    if (mBitmaps.size() >= 2) {
                        // Swapping the last two items keeps the add tile last: [A, add] plus B
                        // becomes [A, add, B], then [A, B, add].
                        Collections.swap(mBitmaps, mBitmaps.size() - 2, mBitmaps.size() - 1);
                    }
                    mAdapter.setData(mBitmaps);
                }
            } catch (Exception e) {
                // A pick that cannot be opened or decoded is logged and ignored, and the list is
                // left unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void commitSuccess() {
        // Returns to the main tab screen, selecting tab 3 through the TabFlag extra.
        mContext.startActivity(new Intent(mContext, MainTabActivity.class).putExtra("TabFlag", 3));
    }

    @Override
    public void creatSuccess(boolean isscuss) {

    }

}

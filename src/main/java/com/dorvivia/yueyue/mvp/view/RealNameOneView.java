/*
 * Lets a user photograph the two sides of an ID check (the ID card portrait side and a photo
 * holding the card), shows those photos, and uploads both to an FTP folder before reporting them
 * to the presenter. When the root view is built, initData shows any images already on record using
 * the login bean's image names. setBitmap saves each captured bitmap under a per-user local file
 * name and marks that shot as taken. The button runs save(2), which works out the remote folder
 * and uploads both files on a worker thread. The upload listener posts codes to mHandler, which
 * tracks progress and counts finished files; once both are done it calls the presenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.RealNameOneContract;
import com.dorvivia.yueyue.mvp.presenter.RealNameOnePresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.FTP;
import com.dorvivia.yueyue.util.MyLoadingDialog;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public class RealNameOneView extends BaseView implements RealNameOneContract.View,View.OnClickListener{

    private RealNameOnePresenter mPresenter;
    private View mView;
    private TextView mProgressTxt;

    //上传身份证  照片地址
    private String mPath1 = "";
    /**
     * Local files named from the user ID, such as "<sdpath><id>_IDCardNO01.png"; setBitmap writes
     * to the same names, and the upload thread reads them back.
     */
    private String mPath2 = "";
    //拍照请求码
    public int mOneRequst = 1;
    /**
     * Request codes passed to CommonUtils.playPhoto, one for each shot.
     */
    public int mTwoRequst = 2;
    //用户ID
    private String mId;
    //文件夹名称及图片名字
    private String mFileName;
    /**
     * mFileName is the folder stored in the login record, or the newly built one; mFileStr is the
     * folder name the upload actually uses.
     */
    private String mFileStr;
    private String mImgName1 = "";
    /**
     * Remote names sent with commitPhoto; save fills them only when the login ID is non-empty.
     */
    private String mImgName2 = "";
    //照片上传进度
    private int mProgress;

    //是否需要创建文件夹
    private boolean mNeedCreatFile = true;
    //文件不存在  更新进度  上传成功
    private int mHanmsg1 = 0x111;
    private int mHanmsg2 = 0x112;
    /**
     * What codes mean to mHandler: missing file or bad login data, progress changed, one file
     * finished.
     */
    private int mHanmsg3 = 0x113;

    private ImageView mImg1;
    private ImageView mImg2;

    //第一次和第二次是否成功拍照
    private boolean mIsOk1 = false;
    /**
     * Set by setBitmap; save refuses to start until both are true. The upload counter mIsOk below
     * goes up once per finished file and is reset to 0 after two, and also on upload failure.
     */
    private boolean mIsOk2 = false;
    //保存类型，为2时上传完成后提交照片
    public int mClickPath = -1;
    //已上传成功的照片数
    private int mIsOk = 0;
    private LoginOutBean mBean;

    public RealNameOneView(Context context) {
        super(context);
    }

    public void setPresenter(RealNameOnePresenter presenter){
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // The layout must be inflated before initView and initData, because both look up children
        // of mView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_realname_one,null);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        ViewHelper.setOnClickListener(mView,R.id.layout_1,this);
        ViewHelper.setOnClickListener(mView,R.id.layout_2,this);
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
        mProgressTxt = (TextView) ViewHelper.findView(mView,R.id.progress_txt);
        mImg1 = (ImageView) ViewHelper.findView(mView,R.id.img1);
        mImg2 = (ImageView) ViewHelper.findView(mView,R.id.img2);
    }

    /**
     * Sets the local photo paths and loads remote previews; with no login bean, neither happens.
     */
    private void initData(){
        //加载已上传的身份证照片
        LoginOutBean mBean = WholeConfig.mLoginBean;
        if (mBean != null){
            if (!TextUtils.isEmpty(mBean.getID())){
                mId = mBean.getID();
                mPath1 = CommonUtils.getSDPath(mContext)+mId +"_IDCardNO01.png";
                mPath2 = CommonUtils.getSDPath(mContext)+mId +"_IDCardNO02.png";
            }

            String path1 = "";
            String path2 = "";
            // A remote preview needs all three values: the FTP view address, the user's folder,
            // and the stored image names.
            if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress) && !TextUtils.isEmpty(mBean.getFileUrl()) && !TextUtils.isEmpty(mBean.getIDCardNOImage())){
                String [] str = mBean.getIDCardNOImage().split("\\|");
                //远程存储的图片名
                String remoteImgPath1 = null;
                String remoteImgPath2 = null;

                // Names are separated by "|", so "a.png|b.png" gives both previews and "a.png"
                // only the first; three or more parts leave both null and nothing loads.
                if (str != null && str.length > 0){
                    if (str.length == 1){
                        remoteImgPath1 = str[0];
                    }else if (str.length == 2){
                        remoteImgPath1 = str[0];
                        remoteImgPath2 = str[1];
                    }
                }

                if (!TextUtils.isEmpty(remoteImgPath1)){
                    path1 = WholeConfig.FtpLookAddress + mBean.getFileUrl() + remoteImgPath1;
                }
                if (!TextUtils.isEmpty(remoteImgPath2)){
                    path2 = WholeConfig.FtpLookAddress + mBean.getFileUrl() + remoteImgPath2;
                }
            }

            // The cached copy is cleared first so a re-uploaded image under the same URL is
            // fetched again; if loading fails, the placeholder drawable is shown.
            if (!TextUtils.isEmpty(path1)){
                //清除缓存
                CommonUtils.clearPissoCach(mContext,path1);
                //加载失败时显示默认图片
                Picasso.with(mContext)
                        .load(path1)
                        .error(R.drawable.realname_2)
                        .into(mImg1);
            }
            if (!TextUtils.isEmpty(path2)){
                //清除缓存
                CommonUtils.clearPissoCach(mContext,path2);
                //加载失败时显示默认图片
                Picasso.with(mContext)
                        .load(path2)
                        .error(R.drawable.realname_1)
                        .into(mImg2);
            }

        }
    }

    @SuppressLint("WrongConstant")
    public void save(int type){
        if (!mIsOk1){
            showToast("请拍摄身份证人像面");
            return;
        }
        if (!mIsOk2){
            showToast("请拍摄手持身份证照");
            return;
        }
        // Only type 2 makes the handler call commitPhoto after both uploads finish.
        mClickPath = type;
        showLoadingView();
        mProgressTxt.setVisibility(View.VISIBLE);
        //按注册日期 年月/日 生成ftp文件夹名
        if (WholeConfig.mLoginBean != null){
            //用于上传图片的ftp文件夹名称
            mFileName = WholeConfig.mLoginBean.getFileUrl();
            //用户注册时间
            String mAddTimeFile = WholeConfig.mLoginBean.getAddTime();
            //用户用于查询的ID
            String Id = WholeConfig.mLoginBean.getID();
            //上传成功之后 图片的名字
            if (!TextUtils.isEmpty(Id)){
                mImgName1 = Id+"_IDCardNO01.png";
                mImgName2 = Id+"_IDCardNO02.png";
            }
            // With no stored folder, one is built from the registration time and ID. For example,
            // "YYYY-MM-DD hh:mm" with ID 42 keeps "YYYY-MM-DD" and becomes "YYYYMM/DD/42/". A time
            // shorter than ten characters, or one without three dash parts, is used as it is.
            if (TextUtils.isEmpty(mFileName)){//尚无文件夹
                mNeedCreatFile = true;
                if (!TextUtils.isEmpty(mAddTimeFile) && !TextUtils.isEmpty(Id)){
                    if (mAddTimeFile.length() >= 10){
                        mAddTimeFile = mAddTimeFile.substring(0,10);
                        String[] dir = mAddTimeFile.split("-");
                        if (dir.length >= 3){
                            mAddTimeFile = dir[0]+dir[1]+"/"+dir[2]+"/";
                        }
                    }
                    mFileName = mAddTimeFile + Id  + "/";
                    //ftp文件夹名字
                    mFileStr =  mAddTimeFile + Id  + "/";
                }else {
                    // With no registration time or no ID, no folder can be built, so the
                    // missing-file message closes the dialog.
                    mHandler.sendEmptyMessage(mHanmsg1);
                    return;
                }
            }else {//已有文件夹
                mNeedCreatFile = false;
                // An existing folder is reused as is, so crestFile is not called later.
                if (TextUtils.isEmpty(Id)){
                    mHandler.sendEmptyMessage(mHanmsg1);
                    return;
                }
                mFileStr =  mFileName;
            }
            //上传ftp
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; it only reports back through mHandler, which
                    // updates the views.
                    try {
                        //上传本地存在的照片
                        File file1 = new File(mPath1);
                        // Both files must already exist locally, which means setBitmap saved both
                        // shots for this ID.
                        File file2 = new File(mPath2);
                        LinkedList<File> fileList = new LinkedList<File>();
                        // A missing file aborts the upload with the not-found message, since
                        // completion needs two success messages.
                        if (file1.exists()){
                            fileList.add(file1);
                        }else {
                            mHandler.sendEmptyMessage(mHanmsg1);
                            return;
                        }
                        if (file2.exists()){
                            fileList.add(file2);
                        }else {
                            mHandler.sendEmptyMessage(mHanmsg1);
                            return;
                        }
                        FTP ftp = new FTP();
                        // The listener compares the step text: the success text counts one
                        // finished file, and the in-progress text updates the percentage.
                        ftp.uploadMultiFile(fileList, mFileStr, new FTP.UploadProgressListener() {
                            @Override
                            public void onUploadProgress(String currentStep, long uploadSize, File file) {
                                if (currentStep.equals("ftp文件上传成功")){
                                    mHandler.sendEmptyMessage(mHanmsg3);
                                }else if (currentStep.equals("ftp文件正在上传")) {
                                    // Percent is sent bytes over file length, for example 512 of
                                    // 2048 gives 0.25 and so 25.
                                    long fize = file.length();
                                    float num = (float) uploadSize / (float) fize;
                                    mProgress = (int) (num * 100);
                                    mHandler.sendEmptyMessage(mHanmsg2);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failure handling is posted to the handler's thread because it changes
                        // views; resetting the counter lets a new attempt start from zero.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mIsOk = 0;
                                MyLoadingDialog.closeDialog();
                                mProgressTxt.setVisibility(View.GONE);
                                showToast("图片上传失败");
                            }
                        });
                    }

                }
            }).start();

        }else {
            OwnerUtils.pleaseLogin(mContext);
        }
    }
    //消息处理器
    private Handler mHandler = new Handler(){
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created with the looper of the thread that builds this view, so these
            // branches run there and not on the upload thread.
            if (msg.what == mHanmsg1){//文件不存在
                showToast("图片文件不存在");
                MyLoadingDialog.closeDialog();
                mProgressTxt.setVisibility(View.GONE);
            }else if(msg.what == mHanmsg2){//上传进度改变
                mProgressTxt.setText(mProgress+"%");
            }else if(msg.what == mHanmsg3){//图片上传成功
                // Each file reports its own success, so both uploads have finished only when the
                // count reaches two.
                mIsOk ++;
                //两张照片都上传成功
                if (mIsOk == 2){
                    mIsOk = 0;
                    mProgressTxt.setText("100%");
                    MyLoadingDialog.closeDialog();
                    mProgressTxt.setVisibility(View.GONE);

                    // Photos are committed only for a type-2 save and only when both remote names
                    // are set.
                    if (mClickPath == 2){
                        if (!TextUtils.isEmpty(mImgName1) && !TextUtils.isEmpty(mImgName2)){
                            mPresenter.commitPhoto(mImgName1,mImgName2);
                        }
                    }

                    //需要时记录新建的文件夹
                    if (mNeedCreatFile){
                        // A newly built folder name is passed to the presenter so later saves find
                        // it in the login record.
                        mPresenter.crestFile(mFileName);
                    }
                }
            }
        }
    };

    //拍摄照片成功
    public void setBitmap(Bitmap bitmap,int type){
        // The shot is marked taken first. The method returns without saving if the storage path or
        // user ID is empty.
        if (type == 1){
            mIsOk1 = true;
            String path = CommonUtils.getSDPath(mContext);
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mId)){
                showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
                return;
            }
            //本地存储  Img_1
            Utils.saveBitmap(bitmap,path,mId +"_IDCardNO01.png");
            if (bitmap != null){
                mImg1.setImageBitmap(bitmap);
            }
        }else if (type == 2){
            mIsOk2 = true;
            String path = CommonUtils.getSDPath(mContext);
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mId)){
                showToast("获取图片失败，请检查是否登录或者存储卡空间是否充足");
                return;
            }
            //本地存储  Img_2
            Utils.saveBitmap(bitmap,path,mId +"_IDCardNO02.png");
            if (bitmap != null){
                mImg2.setImageBitmap(bitmap);
            }
        }

    }

    //第一张图片
    public void part1(){
        // Opens the camera with the user ID and the file suffix for the first shot; the result
        // presumably returns with mOneRequst.
        CommonUtils.playPhoto(mContext,mId,"_IDCardNO01.png",mOneRequst);
    }

    //第二张图片
    public void part2(){
        CommonUtils.playPhoto(mContext,mId,"_IDCardNO02.png",mTwoRequst);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_1:
                part1();
                break;
            case R.id.layout_2:
                part2();
                break;
            case R.id.btn:
                // The button only submits when Utils.isFastClick() returns true.
                if (Utils.isFastClick()){
                    commit();
                }
                break;
        }
    }

    @Override
    public void creatSuccess(boolean isscuss) {
    }

    /**
     * Marks the cached login as real-name submitted with "1", then opens the main tab screen with
     * TabFlag 3.
     */
    @Override
    public void commitSuccess() {
        if (WholeConfig.mLoginBean != null){
            WholeConfig.mLoginBean.setCheckRealName("1");
        }
        mContext.startActivity(new Intent(mContext,MainTabActivity.class).putExtra("TabFlag",3));
    }

    private void commit(){
        save(2);
    }
}

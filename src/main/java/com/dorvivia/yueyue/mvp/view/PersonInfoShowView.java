/*
 * Shows the signed-in user's profile from the shared WholeConfig.mLoginBean: head image, name,
 * declaration, member level and real-name status. For customer type '2' it also shows vocation,
 * labels and sex. initData fills the views from that bean. refreshPersonInfoSuccess runs initData
 * again after the presenter returns a new bean, which it also stores in WholeConfig and as JSON in
 * shared preferences. Clicks on the label, video and real-name rows open other Activities.
 * returnFromLabel writes edited labels back into the bean that initData took from WholeConfig.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.LableEditActivity;
import com.dorvivia.yueyue.activity.RealNameTwoActivity;
import com.dorvivia.yueyue.activity.VideoRecordingActivity1;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.PersonInfoShowContract;
import com.dorvivia.yueyue.mvp.presenter.PersonInfoShowPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class PersonInfoShowView extends BaseView implements PersonInfoShowContract.View, View.OnClickListener {


    private RoundImageView mHeadImag;
    private TextView mName;
    private TextView mQianming;
    private PersonInfoShowPresenter mPresenter;
    private View mView;
    /**
     * Holds the same object as WholeConfig.mLoginBean at the time initData ran, so label edits
     * made through it also change that global bean.
     */
    private LoginOutBean mBean;
    /**
     * Built as FtpLookAddress plus the head image name. It stays empty unless the address, file
     * URL and head image are all non-empty.
     */
    private String mHeadImgUrl = "";
    private TextView mRealState;
    private TextView mVocation;
    private LabelsView mLables;
    private PercentRelativeLayout mVideoLayout;
    private ImageView mSexImg;
    private PercentRelativeLayout mVideoLayout1;
    private PercentRelativeLayout mVocationLayout;
    private TextView mLableTitle;
    private PercentRelativeLayout mRealInfoLayout;
    private PercentRelativeLayout mServiceLayout;
    private TextView mLevelImg;
    private ImageView mLevel;
    private PercentRelativeLayout mLabelPart;
    private View mLine3;
    private TextView mVideoStatus;
    private ScrollView mScroll;
    /**
     * Serializes the refreshed bean into the JSON text saved in shared preferences.
     */
    private Gson mGson = new Gson();

    public PersonInfoShowView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_person_info, null);
        initView();
        initData();
        return mView;
    }


    public void setPresenter(PersonInfoShowPresenter presenter) {
        mPresenter = presenter;
    }

    public void onResume() {
        // Reloads the head image only while WholeConfig.IsLoginInfoEdit is set and a bean exists.
        // refreshPersonInfoSuccess clears that flag.
        if (WholeConfig.IsLoginInfoEdit && mBean != null) {
            if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress) && !TextUtils.isEmpty(mBean.getFileUrl()) && !TextUtils.isEmpty(mBean.getHeadImage())) {
                mHeadImgUrl = WholeConfig.FtpLookAddress + mBean.getHeadImage();
                CommonUtils.clearPissoCach(mContext, mHeadImgUrl);
                Picasso.with(mContext)
                        .load(mHeadImgUrl)
                        .error(R.drawable.head_default)
                        .into(mHeadImag);
            }
        }
        if (WholeConfig.IsLoginInfoChanse) {

        }
    }

    /**
     * @param
     * @方法说明：标签变化后的返回
     * @方法名称：returnFromLabel
     * @返回值：void
     */
    public void returnFromLabel(ArrayList<String> data) {
        // A null list leaves the labels and the bean unchanged. A non-null list requires mBean to
        // be set.
        if (data != null) {
            mLables.setLabels(data);
            mLableTitle.setText("标签（" + data.size() + "）");
            // Joins the list with '|', the same separator initData splits on. For example,
            // ["a","b","c"] becomes "a|b|c" with the title 标签（3）, and an empty list gives "" and
            // 标签（0）.
            String lables = "";
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.isEmpty(lables)) {
                    lables = data.get(i);
                } else {
                    lables = lables + "|" + data.get(i);
                }
            }
            mBean.setLabel(lables);
        }
    }

    private void initView() {
        mHeadImag = ViewHelper.findView(mView, R.id.head_imgeview);
        mName = ViewHelper.findView(mView, R.id.name);
        mQianming = ViewHelper.findView(mView, R.id.qianming);
        mLevelImg = ViewHelper.findView(mView, R.id.level_imag);
        mScroll = ViewHelper.findView(mView, R.id.scroll);
        mVocation = ViewHelper.findView(mView, R.id.vocation);
        mRealState = ViewHelper.findView(mView, R.id.realstate);
        mLables = ViewHelper.findView(mView, R.id.labels);
        mSexImg = ViewHelper.findView(mView, R.id.sex_img);
        mServiceLayout = ViewHelper.findView(mView, R.id.service_layout);
        mLableTitle = ViewHelper.findView(mView, R.id.lable_title);
        mVideoLayout1 = ViewHelper.findView(mView, R.id.layout_2);
        mVocationLayout = ViewHelper.findView(mView, R.id.layout_3);
        mRealInfoLayout = ViewHelper.findView(mView, R.id.layout_4);
        mLabelPart = ViewHelper.findView(mView, R.id.label_part);
        mLevel = ViewHelper.findView(mView, R.id.level);
        mLine3 = ViewHelper.findView(mView, R.id.line_3);
        mVideoStatus = ViewHelper.findView(mView, R.id.video_status);


        // Only the label and real-name rows get a click listener here. The video row (layout_2)
        // gets one in initData, and only for customer type '2'.
        ViewHelper.setOnClickListener(mView, R.id.label_part, this);
        ViewHelper.setOnClickListener(mView, R.id.layout_4, this);

        hideWay();

    }

    private void hideWay() {
        // WholeConfig.ISHIDE hides the real-name row whatever the bean's state.
        if (WholeConfig.ISHIDE) {
            mRealInfoLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    public void serviceAndCustor(int type) {
        // Only type 1 has an effect: it hides the video, vocation and label sections and line_3.
        // Other values change nothing.
        if (type == 1) {
            mVideoLayout1.setVisibility(View.GONE);
            mVocationLayout.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
            mLabelPart.setVisibility(View.GONE);
        }
    }

    /**
     * @param
     * @方法说明：初始化数据
     * @方法名称：initData
     * @返回值：void
     */
    @SuppressLint("WrongConstant")
    private void initData() {
        // Reads the global bean on every call, so a call after refreshPersonInfoSuccess shows the
        // new data. With a null bean every view keeps its current content.
        mBean = WholeConfig.mLoginBean;
        if (mBean != null) {
            // The file URL is only tested for presence. The image address is FtpLookAddress
            // followed by the head image name.
            if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress) && !TextUtils.isEmpty(mBean.getFileUrl()) && !TextUtils.isEmpty(mBean.getHeadImage())) {
                mHeadImgUrl = WholeConfig.FtpLookAddress + mBean.getHeadImage();
            }

            //视频状态显示
            if (!TextUtils.isEmpty(mBean.getUpdateVideoState()) && "1".equals(mBean.getUpdateVideoState())) {
                mVideoStatus.setText("资料审核中");
                mVideoLayout1.setClickable(false);
                mVideoLayout1.setEnabled(false);
            }

            if (!TextUtils.isEmpty(mHeadImgUrl)) {

                // The cache helper is called on the URL before every Picasso load. A failed load
                // shows head_default.
                CommonUtils.clearPissoCach(mContext, mHeadImgUrl);
                Picasso.with(mContext)
                        .load(mHeadImgUrl)
                        .error(R.drawable.head_default)
                        .into(mHeadImag);
            }
            if (!TextUtils.isEmpty(mBean.getName())) {
                mName.setText(mBean.getName());
            }
            if (!TextUtils.isEmpty(mBean.getDeclaration())) {
                mQianming.setText(mBean.getDeclaration());
            }
            // Levels "1" to "4" set both the icon and the title. "5" to "7" set only the icon and
            // leave the title text unchanged. Any other non-empty value, such as "9", hides the
            // icon. An empty level leaves the icon's visibility as the layout sets it.
            if (!TextUtils.isEmpty(mBean.getLevelValue())) {
                mLevel.setVisibility(View.VISIBLE);
                if ("1".equals(mBean.getLevelValue())) {
                    mLevelImg.setText("普通会员");
                    mLevel.setImageResource(R.drawable.leve1);
                }
                else if ("2".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve2);
                    mLevelImg.setText("星星会员");
                }
                else if ("3".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve3);
                    mLevelImg.setText("月亮会员");
                }
                else if ("4".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve4);
                    mLevelImg.setText("太阳会员");
                }
                else if ("5".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve5);
                }
                else if ("6".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve6);
                }
                else if ("7".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve7);
                }
                else {
                    mLevel.setVisibility(View.GONE);
                }
            }

            // State "2" (verified) and "1" (in review) disable the row and recolor the text, so
            // the verification screen cannot be reopened. Any other non-empty value re-enables the
            // row and shows 未认证. An empty state leaves the row untouched.
            if (!TextUtils.isEmpty(mBean.getCheckRealName())) {
                if ("2".equals(mBean.getCheckRealName())) {
                    mRealState.setText("已实名认证");
                    mRealInfoLayout.setClickable(false);
                    mRealInfoLayout.setEnabled(false);
                    mRealState.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));

                } else if ("1".equals(mBean.getCheckRealName())) {
                    mRealState.setText("审核中");
                    mRealInfoLayout.setClickable(false);
                    mRealInfoLayout.setEnabled(false);
                    mRealState.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
                } else {
                    mRealInfoLayout.setClickable(true);
                    mRealInfoLayout.setEnabled(true);
                    mRealState.setText("未认证");
                }
            }
            if (!TextUtils.isEmpty(mBean.getCustType())) {
                //用户类型为2时才显示视频、职业和标签
                if ("2".equals(mBean.getCustType())) {
                    ViewHelper.setOnClickListener(mView, R.id.layout_2, this);
                    if (!TextUtils.isEmpty(mBean.getVocation())) {
                        mVocation.setText(mBean.getVocation());
                    }
                    if (!TextUtils.isEmpty(mBean.getLabel())) {
                        // split takes a regular expression, so the bar is escaped; an unescaped
                        // '|' would split between every character. For example, "a|b" gives two
                        // labels and the title 标签（2）.
                        String[] split = mBean.getLabel().split("\\|");
                        if (split != null) {
                            ArrayList<String> labels = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                labels.add(split[i]);
                            }
                            mLables.setLabels(labels);
                            mLableTitle.setText("标签（" + split.length + "）");
                        }
                    }
                    // Sex "0" and "1" choose an icon. Other values leave the layout's image.
                    if (!TextUtils.isEmpty(mBean.getSex())) {
                        //0 表示女 1表示男
                        if ("0".equals(mBean.getSex())) {
                            mSexImg.setImageResource(R.drawable.icon_order_girl);
                        } else if ("1".equals(mBean.getSex())) {
                            mSexImg.setImageResource(R.drawable.icon_order_boy);
                        }
                    }
                } else {
                    // Any customer type other than "2", or none at all, hides the type-'2'
                    // sections through serviceAndCustor(1).
                    serviceAndCustor(1);
                }

            } else {
                serviceAndCustor(1);
            }

            if (!TextUtils.isEmpty(mBean.getVocation())) {
                mQianming.setText(mBean.getDeclaration());
            }

        }
    }


    /**
     * @param
     * @方法说明：视频页面
     * @方法名称：video
     * @返回值：void
     */
    private void video() {
        Intent mVideoIntent = new Intent(mContext, VideoRecordingActivity1.class);
        mContext.startActivity(mVideoIntent);
    }


    /**
     * @param
     * @方法说明：实名认证页面
     * @方法名称：realNameClick
     * @返回值：void
     */
    private void realNameClick() {
        mContext.startActivity(new Intent(mContext, RealNameTwoActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.label_part:
                String lable = "";
                // mBean must be non-null here, and an absent label is sent as an empty string.
                // Request code 1 tags the LableEditActivity result for the host Activity.
                // returnFromLabel is the method that stores an edited list.
                if (!TextUtils.isEmpty(mBean.getLabel())) {
                    lable = mBean.getLabel();
                }
                ((Activity) mContext).startActivityForResult(new Intent(mContext, LableEditActivity.class)
                        .putExtra("lable", lable), 1);
                break;
            case R.id.layout_2:
                video();
                break;
            case R.id.layout_4:
                realNameClick();
                break;
            default:
                break;
        }
    }


    @Override
    public void refreshPersonInfoSuccess(LoginOutBean bean) {
        // Replaces the global bean and clears IsLoginInfoEdit so onResume stops reloading the head
        // image. A non-null bean is saved as JSON under LoginBeanKey and marks the user logged in.
        // A null bean stores an empty string and marks the user logged out. initData then redraws
        // from the new global bean and leaves the views as they are when it is null.
        WholeConfig.mLoginBean = bean;
        WholeConfig.IsLoginInfoEdit = false;
        if (null != bean) {
            String s = mGson.toJson(bean);
            WholeConfig.IsLogin = true;
            SharedPreferencesUtil.setShare(mContext, "LoginBeanKey", s);
        } else {
            SharedPreferencesUtil.setShare(mContext, "LoginBeanKey", "");
            WholeConfig.IsLogin = false;
        }
        initData();
    }
}

/*
 * Shows one OtherInforOutBean as a profile page with one action button. The page covers the name,
 * head image, sex and level icons, an age/height/weight line, the declaration, the verification
 * state, two scores and a label cloud. The caller supplies the bean and two modes through setData.
 * obtainRootView then inflates the layout, finds the widgets and binds them, and getInfoSuccess
 * later rebinds a fresh bean onto those same widgets. When mType is 1 the button opens a RongIM
 * private chat. Any other mType toggles mGuanZhuStatus through the presenter, whose success
 * callbacks relabel the button and send a GUANZHU_EDIT broadcast.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ServiceDetailFragment2Contract;
import com.dorvivia.yueyue.mvp.presenter.ServiceDetailFragment2Presenter;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class ServiceDetailFragment2View extends BaseView implements ServiceDetailFragment2Contract.View, View.OnClickListener {
    private ServiceDetailFragment2Presenter mPresenter;
    private View mView;
    private OtherInforOutBean mBean;
    /**
     * Chooses the button's role: 1 opens a private chat, and any other value calls the presenter's
     * guanzhu or cancleGuanZhu.
     */
    private int mType;
    private RoundImageView mHead;
    private TextView mName;
    private ImageView mChat;
    private TextView mAge;
    private TextView mQianMing;
    private LabelsView mLabels;
    private TextView mRealTxt;
    private ImageView mSex;
    private ImageView mLevel;
    private ImageView mRealImg;
    private Button mBtn;
    /**
     * Chat target id, copied from the bean only when its ID is non-empty, so a later bean with an
     * empty ID keeps the earlier value.
     */
    private String mId;
    /**
     * Decides both the button label and which presenter call a click makes; it starts from
     * chattype in setData and is flipped by guanzhuSuccess and cancleguanzhuSuccess.
     */
    private boolean mGuanZhuStatus = false;
    private TextView mRealImgTxt;
    private TextView mFuWuTxt;
    private int mChatType;
    private TextView mRealBodyTxt;

    public ServiceDetailFragment2View(Context mContext) {
        super(mContext);

    }

    public void setPresenter(ServiceDetailFragment2Presenter serviceDetailFragment2Presenter) {
        this.mPresenter = serviceDetailFragment2Presenter;
    }

    /**
     * Must run before obtainRootView, because initData reads mType, mBean and mGuanZhuStatus while
     * the view is built; calling it afterwards changes state but not the screen. For example,
     * setData(2, bean, 3) sets mGuanZhuStatus true, so the button will read 取消关注.
     */
    public void setData(int type, OtherInforOutBean mBean, int chattype) {
        this.mType = type;
        this.mBean = mBean;
        this.mChatType = chattype;
        if (mChatType == 3) {
            mGuanZhuStatus = true;
        } else {
            mGuanZhuStatus = false;
        }
    }

    public void loadData() {

    }

    @Override
    public View obtainRootView() {
        // Inflated with a null parent, so the root's layout params only take effect once the
        // caller attaches the view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_service_detail2, null);
        // initView has to run first, since initData writes into the widgets it finds.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mHead = ViewHelper.findView(mView, R.id.head_imgeview);
        mName = ViewHelper.findView(mView, R.id.name);
        mChat = ViewHelper.findView(mView, R.id.chat);
        ViewHelper.setOnClickListener(mView, R.id.chat, this);
        mSex = ViewHelper.findView(mView, R.id.sex);
        mLevel = ViewHelper.findView(mView, R.id.level);
        mAge = ViewHelper.findView(mView, R.id.age);
        mQianMing = ViewHelper.findView(mView, R.id.qianming);
        mLabels = ViewHelper.findView(mView, R.id.labels);
        mRealTxt = ViewHelper.findView(mView, R.id.real_txt);
        mRealImg = ViewHelper.findView(mView, R.id.img_real);
        mFuWuTxt = ViewHelper.findView(mView, R.id.fuwu);
        mRealImgTxt = ViewHelper.findView(mView, R.id.real);
        mBtn = ViewHelper.findView(mView, R.id.btn);
        ViewHelper.setOnClickListener(mView, R.id.btn, this);
        mRealBodyTxt = ViewHelper.findView(mView, R.id.real_body_txt);
    }


    private void initData() {
        // The button label is set even when mBean is null; with a null bean every other widget
        // keeps its layout default.
        if (mType == 1) {
            mBtn.setText("聊天");
        } else {
            if (mGuanZhuStatus) {
                mBtn.setText("取消关注");
            } else {
                mBtn.setText("关注");
            }
        }
        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getID())) {
                mId = mBean.getID();
            }
            // The URL is FtpLookAddress with the bean's image path appended. If either part is
            // empty, no request is made, and a failed load shows head_default.
            if (!TextUtils.isEmpty(mBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                Picasso.with(mContext).load(WholeConfig.FtpLookAddress + mBean.getHeadImage()).error(R.drawable.head_default).into(mHead);
            }
            if (!TextUtils.isEmpty(mBean.getName())) {
                mName.setText(mBean.getName());
            }
            if (!TextUtils.isEmpty(mBean.getName())) {
                mName.setText(mBean.getName());
            }

            // Only "0" picks icon_order_girl; any other non-empty value picks icon_order_boy, and
            // an empty value leaves the layout icon.
            if (!TextUtils.isEmpty(mBean.getSex())) {
                if ("0".equals(mBean.getSex())) {
                    mSex.setImageResource(R.drawable.icon_order_girl);
                } else {
                    mSex.setImageResource(R.drawable.icon_order_boy);
                }
            }
            // Values "1" to "7" show the matching leve drawable, any other non-empty value hides
            // the view with GONE, and an empty value leaves its visibility untouched.
            if (!TextUtils.isEmpty(mBean.getLevelValue())) {
                mLevel.setVisibility(View.VISIBLE);
                if ("1".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve1);
                } else if ("2".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve2);
                } else if ("3".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve3);
                } else if ("4".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve4);
                } else if ("5".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve5);
                } else if ("6".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve6);
                } else if ("7".equals(mBean.getLevelValue())) {
                    mLevel.setImageResource(R.drawable.leve7);
                }else {
                    mLevel.setVisibility(View.GONE);
                }
            }
            // Parts are joined with " | ", and units are added only after an earlier part. For
            // example, age "25", height "170" and weight "55" give "25岁 | 170cm | 55kg", while
            // height "170" and weight "55" with no age give "170 | 55kg".
            String age = "";
            if (!TextUtils.isEmpty(mBean.getAge())) {
                age = mBean.getAge() + "岁";
            }
            if (!TextUtils.isEmpty(mBean.getHeight())) {
                if (!TextUtils.isEmpty(age)) {
                    age = age + " | " + mBean.getHeight() + "cm";
                } else {
                    age = mBean.getHeight();
                }

            }
            if (!TextUtils.isEmpty(mBean.getWeight())) {
                if (!TextUtils.isEmpty(age)) {
                    age = age + " | " + mBean.getWeight() + "kg";
                } else {
                    age = mBean.getWeight();
                }

            }
            mAge.setText(age);
            if (!TextUtils.isEmpty(mBean.getDeclaration())) {
                mQianMing.setText(mBean.getDeclaration());
            }

            if (!TextUtils.isEmpty(mBean.getDeclaration())) {
                mQianMing.setText(mBean.getDeclaration());
            }

            // Only "2" counts as verified. Other non-empty values hide the image and body text
            // with INVISIBLE, which keeps their space in the layout.
            if (!TextUtils.isEmpty(mBean.getCheckRealName())) {
                if ("2".equals(mBean.getCheckRealName())) {
                    mRealTxt.setText("（已认证）");
                    mRealImg.setVisibility(View.VISIBLE);
                    mRealBodyTxt.setVisibility(View.VISIBLE);
                } else {
                    mRealTxt.setText("（未认证）");
                    mRealImg.setVisibility(View.INVISIBLE);
                    mRealBodyTxt.setVisibility(View.INVISIBLE);
                }
            }

            // Each score row is made visible only when its value is present; nothing here hides it
            // again.
            if (!TextUtils.isEmpty(mBean.getMatchScore())) {
                mRealImgTxt.setVisibility(View.VISIBLE);
                mRealImgTxt.setText("与真人相符：" + mBean.getMatchScore());
            }
            if (!TextUtils.isEmpty(mBean.getServerScore())) {
                mFuWuTxt.setVisibility(View.VISIBLE);
                mFuWuTxt.setText("服务的态度：" + mBean.getServerScore());
            }

            if (!TextUtils.isEmpty(mBean.getLabel())) {
                // The label string is split on the literal pipe, so "a|b|c" gives three labels.
                // Java's split drops trailing empty strings but keeps inner ones, so "a||b" gives
                // "a", "" and "b".
                String[] strings = mBean.getLabel().split("\\|");
                if (strings != null) {
                    List<String> lists = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        lists.add(strings[i]);
                    }
                    mLabels.setLabels(lists);
                }
            }
        }
    }

    @Override
    public void getInfoSuccess(List<OtherInforOutBean> outBeanList) {
        if (outBeanList != null && outBeanList.size() > 0) {
            mBean = outBeanList.get(0);
            if (mBean != null) {
                if (!TextUtils.isEmpty(mBean.getID())) {
                    mId = mBean.getID();
                }
                if (!TextUtils.isEmpty(mBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                    Picasso.with(mContext).load(WholeConfig.FtpLookAddress + mBean.getHeadImage()).error(R.drawable.head_default).into(mHead);
                }
                if (!TextUtils.isEmpty(mBean.getName())) {
                    mName.setText(mBean.getName());
                }
                if (!TextUtils.isEmpty(mBean.getName())) {
                    mName.setText(mBean.getName());
                }

                if (!TextUtils.isEmpty(mBean.getSex())) {
                    if ("0".equals(mBean.getSex())) {
                        mSex.setImageResource(R.drawable.icon_order_girl);
                    } else {
                        mSex.setImageResource(R.drawable.icon_order_boy);
                    }
                }
                if (!TextUtils.isEmpty(mBean.getLevelValue())) {
                    mLevel.setVisibility(View.VISIBLE);
                    if ("1".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve1);
                    } else if ("2".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve2);
                    } else if ("3".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve3);
                    } else if ("4".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve4);
                    } else if ("5".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve5);
                    } else if ("6".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve6);
                    } else if ("7".equals(mBean.getLevelValue())) {
                        mLevel.setImageResource(R.drawable.leve7);
                    }else {
                        mLevel.setVisibility(View.GONE);
                    }
                }
                String age = "";
                if (!TextUtils.isEmpty(mBean.getAge())) {
                    age = mBean.getAge() + "岁";
                }
                if (!TextUtils.isEmpty(mBean.getHeight())) {
                    if (!TextUtils.isEmpty(age)) {
                        age = age + " | " + mBean.getHeight() + "cm";
                    } else {
                        age = mBean.getHeight();
                    }

                }
                if (!TextUtils.isEmpty(mBean.getWeight())) {
                    if (!TextUtils.isEmpty(age)) {
                        age = age + " | " + mBean.getWeight() + "kg";
                    } else {
                        age = mBean.getWeight();
                    }

                }
                mAge.setText(age);
                if (!TextUtils.isEmpty(mBean.getDeclaration())) {
                    mQianMing.setText(mBean.getDeclaration());
                }

                if (!TextUtils.isEmpty(mBean.getDeclaration())) {
                    mQianMing.setText(mBean.getDeclaration());
                }

                if (!TextUtils.isEmpty(mBean.getCheckRealName())) {
                    if ("2".equals(mBean.getCheckRealName())) {
                        mRealTxt.setText("（已认证）");
                        mRealImg.setVisibility(View.VISIBLE);
                        mRealBodyTxt.setVisibility(View.VISIBLE);
                    } else {
                        mRealTxt.setText("（未认证）");
                        mRealImg.setVisibility(View.INVISIBLE);
                        mRealBodyTxt.setVisibility(View.INVISIBLE);
                    }
                }

                if (!TextUtils.isEmpty(mBean.getMatchScore())) {
                    mRealImgTxt.setVisibility(View.VISIBLE);
                    mRealImgTxt.setText("与真人相符：" + mBean.getMatchScore());
                }
                if (!TextUtils.isEmpty(mBean.getServerScore())) {
                    mFuWuTxt.setVisibility(View.VISIBLE);
                    mFuWuTxt.setText("服务的态度：" + mBean.getServerScore());
                }

                if (!TextUtils.isEmpty(mBean.getLabel())) {
                    String[] strings = mBean.getLabel().split("\\|");
                    if (strings != null) {
                        List<String> lists = new ArrayList<>();
                        for (int i = 0; i < strings.length; i++) {
                            lists.add(strings[i]);
                        }
                        mLabels.setLabels(lists);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the button id is handled here; a click on any other view falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.btn:
                btnClick();
                break;
        }
    }

    @Override
    public void guanzhuSuccess() {
        // Records the new state before relabelling, so the next click calls cancleGuanZhu. The
        // GUANZHU_EDIT broadcast lets registered receivers elsewhere refresh.
        mGuanZhuStatus = true;
        mBtn.setText("取消关注");
        Intent mIntent;
        mIntent = new Intent("GUANZHU_EDIT");
        mContext.sendBroadcast(mIntent);
    }

    @Override
    public void cancleguanzhuSuccess() {
        // Mirror of guanzhuSuccess: resets the state so the next click calls guanzhu, then sends
        // the same broadcast.
        mGuanZhuStatus = false;
        mBtn.setText("关注");
        Intent mIntent;
        mIntent = new Intent("GUANZHU_EDIT");
        mContext.sendBroadcast(mIntent);
    }

    public void chat(String str, String title) {
        // Opens a RongIM private conversation with the given target id, using the title as the
        // conversation's display name.
        RongIM.getInstance().startPrivateChat(mContext, str, title);

    }

    private void guanzhu() {
        // The request is sent only when Utils.isFastClick() returns true. mGuanZhuStatus picks
        // cancleGuanZhu or guanzhu for the bean's ID, and a missing bean or ID shows 关注失败 instead.
        if (Utils.isFastClick()) {
            if (mBean != null && !TextUtils.isEmpty(mBean.getID())) {
                if (mGuanZhuStatus) {
                    mPresenter.cancleGuanZhu(mBean.getID());

                } else {
                    mPresenter.guanzhu(mBean.getID());
                }


            } else {
                showToast("关注失败");
            }
        }
    }

    private void btnClick() {
        // In chat mode nothing happens until mId is set. The chat title falls back to "" when the
        // bean has no name.
        if (mType == 1) {
            if (!TextUtils.isEmpty(mId)) {
                String st = "";
                if (!TextUtils.isEmpty(mBean.getName())) {
                    st = mBean.getName();
                }
                chat(mId, st);
            }
        } else {
            guanzhu();
        }
    }
}

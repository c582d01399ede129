/*
 * Shows another user's profile. initData takes a MindOutBean from the "data" intent extra and asks
 * the presenter for that user's details by ID. getInfoSuccess stores the first result in mBean,
 * registers the user with RongIM through setUserInfo, and fills the avatar, sex icon, name,
 * declaration, age line and level icon. The button opens a RongIM private chat with mBean, and the
 * follow state in mGuanZhuStatus changes only through the presenter's success callbacks, which
 * also relabel that button. setPresenter must be called before obtainRootView, because initData
 * uses the presenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.CustorDetailContract;
import com.dorvivia.yueyue.mvp.presenter.CustorDetailPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.util.List;

public class CustorDetailView extends BaseView implements CustorDetailContract.View, View.OnClickListener {
    private View mView;
    private CustorDetailPresenter mPresenter;
    private RoundImageView mHead;
    private TextView mTitle;
    private ImageView mSex;
    private TextView mName;
    private TextView mQianMing;
    private TextView mAge;
    private ImageView mLevel;
    private Button mBtn;
    /**
     * The profile loaded by getInfoSuccess; it stays null until then, so chat and guanzhu refuse
     * to act before the reply arrives.
     */
    private OtherInforOutBean mBean;
    /**
     * Whether the shown user is followed; only guanzhuSuccess and cancleguanzhuSuccess change it.
     */
    private boolean mGuanZhuStatus=false;

    public CustorDetailView(Context paramContext) {
        super(paramContext);
    }

    public void setPresenter(CustorDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_custor_detail, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mHead = (RoundImageView) ViewHelper.findView(mView, R.id.head_imgeview);
        mTitle = (TextView) ViewHelper.findView(mView, R.id.title);
        mSex = (ImageView) ViewHelper.findView(mView, R.id.sex);
        mName = (TextView) ViewHelper.findView(mView, R.id.name);
        mQianMing = (TextView) ViewHelper.findView(mView, R.id.qiaqnming);
        mAge = (TextView) ViewHelper.findView(mView, R.id.age);
        mLevel = (ImageView) ViewHelper.findView(mView, R.id.level);
        mBtn = (Button) ViewHelper.findView(mView, R.id.btn);
        ViewHelper.setOnClickListener(mView, R.id.btn,this);
        ViewHelper.setOnClickListener(mView, R.id.left_return,this);

    }

    private void initData() {
        // The "data" extra must be a MindOutBean; only its ID is used, and a missing ID is sent as
        // "".
        MindOutBean bean=(MindOutBean) ((Activity) mContext).getIntent().getSerializableExtra("data");
        if(bean!=null){

            String id="";
            if (!TextUtils.isEmpty(bean.getID())) {
                id=bean.getID();
            }

            mPresenter.getInfo(id);
        }else {
            // Without the extra, no request is made and every field keeps its layout default.
            showToast("获取信息失败");
        }

    }

    /**
     * 聊天
     */
    public void chat() {
        // Needs a loaded profile with an ID; a missing name gives the chat an empty title.
        if (mBean != null && !TextUtils.isEmpty(mBean.getID())) {
            String user_name = "";
            if (!TextUtils.isEmpty((mBean.getName()))) {
                user_name = mBean.getName();
            }
            RongIM.getInstance().startPrivateChat(mContext, mBean.getID(), user_name);
        } else {
            showToast("获取用户信息失败");
        }
    }


    private void guanzhu() {
        // Proceeds only when Utils.isFastClick returns true; otherwise the tap is dropped without
        // a toast.
        if(Utils.isFastClick()){
            if (mBean != null && !TextUtils.isEmpty(mBean.getID())) {

                // The current status picks the request, so a followed user is unfollowed and any
                // other user is followed; the matching success callback then flips the status and
                // the button text.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
               chat();
                break;
            case R.id.left_return:
                ((Activity) mContext).finish();
                break;

        }
    }


    /**
     * 设置融云用户信息
     *
     * @param otherInforOutBean
     */
    private void setUserInfo(OtherInforOutBean otherInforOutBean) {
        // Registers the ID, name and full avatar URL through CommonUtils; the URL is
        // FtpLookAddress plus the relative HeadImage path, or "" when either part is empty.
        if (otherInforOutBean != null && !TextUtils.isEmpty(otherInforOutBean.getID())) {
            String user_name = "";
            if (!TextUtils.isEmpty((otherInforOutBean.getName()))) {
                user_name = otherInforOutBean.getName();
            }
            String headImage = "";
            if (!TextUtils.isEmpty(otherInforOutBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                headImage = WholeConfig.FtpLookAddress + otherInforOutBean.getHeadImage();
            }
            CommonUtils.rongSetUserInfo(mContext, otherInforOutBean.getID(), user_name, headImage);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getInfoSuccess(List<OtherInforOutBean> list) {
        // Only the first element is used; a null or empty list leaves the screen unchanged.
        if(list!=null && list.size()>0){
            mBean=list.get(0);
            if(mBean!=null){
                setUserInfo(mBean);
                if (!TextUtils.isEmpty(mBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                    if (!TextUtils.isEmpty(mBean.getHeadImage())) {
                        // The same URL is passed to CommonUtils.clearPissoCach before Picasso
                        // loads it into mHead, and head_default is shown if loading fails.
                        CommonUtils.clearPissoCach(mContext,WholeConfig.FtpLookAddress + mBean.getHeadImage());

                        Picasso.with(mContext)
                                .load(WholeConfig.FtpLookAddress + mBean.getHeadImage())
                                .error(R.drawable.head_default)
                                .into(mHead);
                    }
                }

                if(!TextUtils.isEmpty(mBean.getSex())){
                    // "0" selects the girl icon and any other non-empty value selects the boy
                    // icon; an empty sex keeps the layout's image.
                    if ("0".equals(mBean.getSex())) {
                        mSex.setImageResource(R.drawable.icon_order_girl);
                    } else {
                        mSex.setImageResource(R.drawable.icon_order_boy);
                    }
                }

                if(!TextUtils.isEmpty(mBean.getName())){
                    mName.setText(mBean.getName());
                    mTitle.setText(mBean.getName());
                }

                if(!TextUtils.isEmpty(mBean.getDeclaration())){
                    mQianMing.setText(mBean.getDeclaration());
                }

                // Height and weight are added only after a non-empty age. Age "25", height "170"
                // and weight "60" give "25岁 | 170cm | 60kg"; an empty age leaves the text "", even
                // when height and weight are set.
                String mAgeStr="";
                if(!TextUtils.isEmpty(mBean.getAge())){
                    mAgeStr=mBean.getAge() + "岁";
                }

                if(!TextUtils.isEmpty(mBean.getHeight()) && !TextUtils.isEmpty(mAgeStr)){
                    mAgeStr=mAgeStr + " | " +mBean.getHeight() + "cm";
                }

                if(!TextUtils.isEmpty(mBean.getWeight()) && !TextUtils.isEmpty(mAgeStr)){
                    mAgeStr=mAgeStr + " | " +mBean.getWeight() + "kg";
                }

                mAge.setText(mAgeStr);

                // Levels "1" to "7" pick their icons, any other non-empty value keeps the layout
                // image, and an empty level hides the icon.
                if (!TextUtils.isEmpty(mBean.getLevelValue())) {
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
                    }
                } else {
                    mLevel.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void guanzhuSuccess() {
        // Called after a follow succeeds; the next guanzhu call will unfollow.
        mGuanZhuStatus=true;
        mBtn.setText("取消关注");
    }

    @Override
    public void cancleguanzhuSuccess() {
        mGuanZhuStatus=false;
        mBtn.setText("关注");
    }
}

package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.MessageDetailActivity;
import com.dorvivia.yueyue.bean.MessageCenterOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MessageCenterContract;
import com.dorvivia.yueyue.mvp.presenter.MessageCenterPresenter;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.BadgeView;

import java.util.List;

/**
 * Shows three fixed message categories, one row each, keyed by news type "1", "2" and "3"; every
 * row has a title view carrying an unread badge, a content line and a send time.
 */
public class MessageCenterView extends BaseView implements MessageCenterContract.View,View.OnClickListener {
    private View mView;
    private MessageCenterPresenter mPresenter;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private BadgeView mBadgeView1;
    private BadgeView mBadgeView2;
    private BadgeView mBadgeView3;
    /**
     * Unread counts from the last load, one per row; a row whose server count was empty or "0"
     * keeps its earlier value, so a click subtracts only what was loaded.
     */
    private int mNum1=0;
    private int mNum2=0;
    private int mNum3=0;
    private TextView mTime1;
    private TextView mTime2;
    private TextView mTime3;
    private TextView mMessage1;
    private TextView mMessage2;
    private TextView mMessage3;
    public MessageCenterView(Context context) {
        super(context);
    }

    public void setPresenter(MessageCenterPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Views must be looked up and badges built before initData asks the presenter, since the
     * success callback writes into them.
     */
    @Override
    public View obtainRootView() {
        mView=LayoutInflater.from(mContext).inflate(R.layout.activity_message_center,null);
        initView();
        initData();
        return mView;
    }

    private void initView(){
        mText1=ViewHelper.findView(mView,R.id.text1);
        mText2=ViewHelper.findView(mView,R.id.text2);
        mText3=ViewHelper.findView(mView,R.id.text3);
        mMessage1=ViewHelper.findView(mView,R.id.txt1);
        mMessage2=ViewHelper.findView(mView,R.id.txt2);
        mMessage3=ViewHelper.findView(mView,R.id.txt3);
        mTime1=ViewHelper.findView(mView,R.id.time1);
        mTime2=ViewHelper.findView(mView,R.id.time2);
        mTime3=ViewHelper.findView(mView,R.id.time3);

        ViewHelper.setOnClickListener(mView,R.id.layout_1,this);
        ViewHelper.setOnClickListener(mView,R.id.layout_2,this);
        ViewHelper.setOnClickListener(mView,R.id.layout_3,this);

        mBadgeView1=new BadgeView(mContext, mText1);
        // All three badges share the same position constant, colour and text size so the rows look
        // alike.
        mBadgeView1.setBadgePosition(2);
        mBadgeView1.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn2));
        mBadgeView1.setTextSize(10);
        
        mBadgeView2=new BadgeView(mContext, mText2);
        mBadgeView2.setBadgePosition(2);
        mBadgeView2.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn2));
        mBadgeView2.setTextSize(10);
        
        mBadgeView3=new BadgeView(mContext, mText3);
        mBadgeView3.setBadgePosition(2);
        mBadgeView3.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn2));
        mBadgeView3.setTextSize(10);
    }

    private void initData(){
        // setPresenter must have been called before obtainRootView, otherwise this call throws a
        // NullPointerException.
        mPresenter.getFirstNews();
        
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getFirstNewsSuccess(List<MessageCenterOutBean> list) {
        // A null or empty list leaves every row as it was; entries that are null or have an empty
        // or unknown news type are skipped.
        if (list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                MessageCenterOutBean bean=list.get(i);
                if (bean!=null){
                    if (!TextUtils.isEmpty(bean.getNewsType())){
                        if ("1".equals(bean.getNewsType())){
                            // An empty field leaves the earlier text in place instead of clearing
                            // it.
                            if (!TextUtils.isEmpty(bean.getContent())){
                                mMessage1.setText(bean.getContent());
                            }
                            // An empty or "0" count shows no badge and leaves mNum1 unchanged; a
                            // non-numeric value makes parseInt throw.
                            if (!TextUtils.isEmpty(bean.getUnReadCount())&&!"0".equals(bean.getUnReadCount())){
                                mNum1=Integer.parseInt(bean.getUnReadCount());
                                String numflag="";
                                // Counts above 100 are capped in the label, e.g. 250 shows "100+"
                                // while 100 shows "100".
                                if (mNum1>100){
                                    numflag="100+";
                                }else {
                                    numflag=""+mNum1;
                                }
                                mBadgeView1.setText(numflag);
                                mBadgeView1.show();
                            }
                            if (!TextUtils.isEmpty(bean.getSendTime())){
                                mTime1.setText(bean.getSendTime());
                            }
                        }
                        if ("2".equals(bean.getNewsType())){
                            if (!TextUtils.isEmpty(bean.getContent())){
                                mMessage2.setText(bean.getContent());
                            }
                            if (!TextUtils.isEmpty(bean.getUnReadCount())&&!"0".equals(bean.getUnReadCount())){
                                mNum2=Integer.parseInt(bean.getUnReadCount());
                                String numflag2="";
                                if (mNum2>100){
                                    numflag2="100+";
                                }else {
                                    numflag2=""+mNum2;
                                }
                                mBadgeView2.setText(numflag2);
                                mBadgeView2.show();
                            }
                            if (!TextUtils.isEmpty(bean.getSendTime())){
                                mTime2.setText(bean.getSendTime());
                            }
                        }
                        if ("3".equals(bean.getNewsType())){
                            if (!TextUtils.isEmpty(bean.getContent())){
                                mMessage3.setText(bean.getContent());
                            }
                            if (!TextUtils.isEmpty(bean.getUnReadCount())&&!"0".equals(bean.getUnReadCount())){
                                mNum3=Integer.parseInt(bean.getUnReadCount());
                                String numflag3="";
                                if (mNum3>100){
                                    numflag3="100+";
                                }else {
                                    numflag3=""+mNum3;
                                }
                                mBadgeView3.setText(numflag3);
                                mBadgeView3.show();
                            }
                            if (!TextUtils.isEmpty(bean.getSendTime())){
                                mTime3.setText(bean.getSendTime());
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_1:
                // Opening a category hides its badge, since the detail screen is where those
                // messages are read.
                if (mBadgeView1.isShown()){
                    mBadgeView1.hide();
                }

                // The global unread total is only lowered when this row had a count and a login
                // exists; it must be a numeric string or parseInt throws.
                if (mNum1!=0&&WholeConfig.mLoginBean!=null){
                    if (!TextUtils.isEmpty(WholeConfig.mLoginBean.getUnReadCount())){
                    int unreadnum=Integer.parseInt(WholeConfig.mLoginBean.getUnReadCount());
                    // Subtraction is skipped when it would go negative, e.g. total 3 and row 5
                    // leaves 3, but the broadcast below is sent either way.
                    if (unreadnum>=mNum1){
                        WholeConfig.mLoginBean.setUnReadCount(""+(unreadnum-mNum1));
                    }
                        // The "UN_READ" broadcast tells other screens to reread the changed total
                        // in the login bean.
                        Intent mIntent = new Intent("UN_READ");
                        mContext.sendBroadcast(mIntent);
                    }
                }
                // The detail screen reads "type" to choose which category to load, so it must
                // match this row's news type.
                mContext.startActivity(new Intent(mContext,MessageDetailActivity.class)
                        .putExtra("type","1")
                        .putExtra("title","系统消息"));
                break;
            case R.id.layout_2:
                if (mBadgeView2.isShown()){
                    mBadgeView2.hide();
                }

                if (mNum2!=0&&WholeConfig.mLoginBean!=null){
                    if (!TextUtils.isEmpty(WholeConfig.mLoginBean.getUnReadCount())){
                        int unreadnum=Integer.parseInt(WholeConfig.mLoginBean.getUnReadCount());
                        if (unreadnum>=mNum2){
                            WholeConfig.mLoginBean.setUnReadCount(""+(unreadnum-mNum2));
                        }
                        Intent mIntent = new Intent("UN_READ");
                        mContext.sendBroadcast(mIntent);
                    }
                }

                mContext.startActivity(new Intent(mContext,MessageDetailActivity.class)
                        .putExtra("type","2")
                        .putExtra("title","收益提醒"));
                break;
            case R.id.layout_3:
                if (mBadgeView3.isShown()){
                    mBadgeView3.hide();
                }

                if (mNum3!=0&&WholeConfig.mLoginBean!=null){
                    if (!TextUtils.isEmpty(WholeConfig.mLoginBean.getUnReadCount())){
                        int unreadnum=Integer.parseInt(WholeConfig.mLoginBean.getUnReadCount());
                        if (unreadnum>=mNum3){
                            WholeConfig.mLoginBean.setUnReadCount(""+(unreadnum-mNum3));
                        }
                        Intent mIntent = new Intent("UN_READ");
                        mContext.sendBroadcast(mIntent);
                    }
                }

                mContext.startActivity(new Intent(mContext,MessageDetailActivity.class)
                        .putExtra("type","3")
                        .putExtra("title","订单助手"));
                break;
        }
    }
}

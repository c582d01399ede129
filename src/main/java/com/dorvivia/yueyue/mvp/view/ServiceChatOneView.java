/*
 * Screen content for publishing, changing or withdrawing the user's video-chat offer: a per-minute
 * price picked from a wheel popup, a short text capped at Max_Text characters, and the current
 * city. obtainRootView inflates the layout, wires the views and then runs initData. initData reads
 * the login bean and WholeConfig.mChatMoney to choose between first-publish and modify mode, then
 * asks the presenter for the location, so setPresenter must be called before obtainRootView. The
 * presenter reports back through setLocation, startChatSuccess and exitChatSuccess. The two
 * success callbacks write the new state into WholeConfig and close the hosting Activity, so
 * mContext must be an Activity.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.ServiceChatOneContract;
import com.dorvivia.yueyue.mvp.presenter.ServiceChatOnePresenter;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.WheelView;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class ServiceChatOneView extends BaseView implements ServiceChatOneContract.View,
        TextWatcher,View.OnClickListener {
    private View mView;
    private EditText mEditText;
    private TextView mNumTxt,mLocation,mMoneyTxt;
    private String mCityStr;
    private ServiceChatOnePresenter mPresenter;
    /**
     * Character limit for the text field; it is used both for trimming in afterTextChanged and for
     * the counter text, such as "0/10".
     */
    private int Max_Text = 10;
    /**
     * Text handed to beforeTextChanged; afterTextChanged compares its length with Max_Text.
     */
    private CharSequence mBeforeEdit;
    private int mEditStart,mEditEnd; //输入框的起始 结束
    private CalendarTextAdapter mPriceAdapter;
    private PopupWindow mPricePupWindow;
    /**
     * mEndMoney is the highest per-minute price offered on the wheel, taken from the login bean.
     * mPriceSure is the confirmed price that startChat sends; initData replaces its initial "1"
     * with WholeConfig.mChatMoney.
     */
    private String mEndMoney,mPriceSure = "1";
    /**
     * Price the wheel last stopped on; it is copied into mPriceSure only by the popup's confirm
     * button.
     */
    private String mPricePending;
    /**
     * Text sizes handed to CalendarTextAdapter and Utils.setTextviewSize for the wheel items.
     */
    final int maxTextSize = 24 ;
    final int minTextSize = 14 ;
    private Button mCancle,mStart;

    public ServiceChatOneView(Context context) {
        super(context);
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_service_chat_one,null);
        initView();
        initData();
        return mView;
    }

    public void setPresenter(ServiceChatOnePresenter presenter) {
        mPresenter = presenter;
    }


    private void initView(){
        mEditText = (EditText) ViewHelper.findView(mView, R.id.return_edit);
        mEditText.addTextChangedListener(this);
        mNumTxt = (TextView) ViewHelper.findView(mView, R.id.num_text);
        ViewHelper.setOnClickListener(mView,R.id.layout_2,this);
        ViewHelper.setOnClickListener(mView,R.id.btn,this);
        mLocation = (TextView) ViewHelper.findView(mView, R.id.location);
        mMoneyTxt = (TextView) ViewHelper.findView(mView, R.id.money_txt);
        mCancle = (Button) ViewHelper.findView(mView, R.id.cancle);
        mStart = (Button) ViewHelper.findView(mView, R.id.btn);
        ViewHelper.setOnClickListener(mView,R.id.cancle,this);
    }

    private void initData(){
        mPriceSure = WholeConfig.mChatMoney;
        //判断是否有发布过，
        if (WholeConfig.mLoginBean != null &&
                !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState())){
            // Match state "0" means no offer is published yet, so the withdraw button is hidden
            // and the publish label is shown. "1" means an offer is live, so withdraw is shown
            // with the modify label. Any other value leaves the layout's defaults.
            if ("0".equals(WholeConfig.mLoginBean.getMatchState())){
                mCancle.setVisibility(View.GONE);
                mStart.setText("发布视频");
            }else if ("1".equals(WholeConfig.mLoginBean.getMatchState())){
                mCancle.setVisibility(View.VISIBLE);
                mStart.setText("修改发布");
            }
        }

        mMoneyTxt.setText(mPriceSure+"潮币/分钟");
        // Without a limit in the login bean, mEndMoney stays null and the wheel in priceClick
        // opens with no entries.
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMinuteMoneyLimit())){
            mEndMoney = WholeConfig.mLoginBean.getMinuteMoneyLimit();
        }
        mNumTxt.setText("0/"+Max_Text);//设置初始值
        // The presenter answers through setLocation.
        mPresenter.getLocation();
    }

    /**
     * 点击选择价格
     */
    private void priceClick(){
        // Builds the choices from 1 up to mEndMoney in steps of 0.5, formatted as double strings.
        // A limit of "3" gives "1.0", "1.5", "2.0", "2.5", "3.0"; a limit below 1 gives an empty
        // list.
        ArrayList<String> mPriceList = new ArrayList<>();
        if (!TextUtils.isEmpty(mEndMoney)){
            int end = 1;
            double money = Double.parseDouble(mEndMoney);
            for (double i=end;i<= money;i+=0.5){
                mPriceList.add(i+"");
            }
        }

        // Preselects the entry whose text equals mPriceSure exactly, so "1.5" matches but the same
        // amount written another way does not. With no match, the wheel starts at the first entry.
        int currentItem = 0;
        if (!TextUtils.isEmpty(mPriceSure)){
            for (int i =0;i<mPriceList.size();i++){
                String price = mPriceList.get(i);
                if (price.equals(mPriceSure)){
                    currentItem = i;
                }
            }
        }

        // The pending value is reset on each opening, so a scroll left over from an earlier,
        // cancelled popup is not applied on confirm.
        mPricePending = mPriceSure;
        View mPriceView = LayoutInflater.from(mContext).inflate(R.layout.pop_video_price_layout,null);
        ViewHelper.setOnClickListener(mPriceView, R.id.cancle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPricePupWindow.dismiss();
            }
        });
        ViewHelper.setOnClickListener(mPriceView, R.id.sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position is applied to mPriceSure only on confirm. Cancelling the popup
                // keeps the previous price for startChat.
                mPriceSure = mPricePending;
                mMoneyTxt.setText(mPriceSure+"潮币/分钟");
                mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.main_text_cselect));
                mPricePupWindow.dismiss();
            }
        });
        WheelView mPriceWeel = (WheelView) ViewHelper.findView(mPriceView, R.id.weel_view);
        mPriceAdapter = new CalendarTextAdapter(mContext, mPriceList, currentItem,
                maxTextSize, minTextSize);
        mPriceWeel.setVisibleItems(5);
        mPriceWeel.setViewAdapter(mPriceAdapter);
        mPriceWeel.setCurrentItem(currentItem);
        mPriceWeel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        mPriceWeel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When scrolling stops, the text of the wheel's current item is read back, the
                // item sizes are restyled, and that text becomes the pending price.
                String currentText = (String) mPriceAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mPriceAdapter, maxTextSize, minTextSize);
                mPricePending = currentText;
            }
        });

        // The popup is kept in a field so the cancel and confirm handlers can dismiss it.
        mPricePupWindow = PopWindowUtil.showPopWindow(mPriceView,mView);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        mBeforeEdit = charSequence;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // If the text seen before the edit is longer than Max_Text, the character just before the
        // cursor is deleted and the text is written back with the cursor at its earlier start.
        // Otherwise the counter shows the new length, for example "7/10".
        mEditStart = mEditText.getSelectionStart();
        mEditEnd = mEditText.getSelectionEnd();
        if (mBeforeEdit.length() > Max_Text) {
            editable.delete(mEditStart - 1, mEditEnd);
            int tempSelection = mEditStart;
            mEditText.setText(editable);
            mEditText.setSelection(tempSelection);
        }else {
            mNumTxt.setText(editable.length()+"/"+Max_Text);
        }
    }

    @Override
    public void setLocation(AMapLocation aMapLocation) {
        // A null location or an empty city leaves both the label and mCityStr unchanged, so
        // startChat then sends an empty location.
        if (aMapLocation != null){
            mCityStr = aMapLocation.getCity();
            if (!TextUtils.isEmpty(mCityStr)){
                // Strips the 市 character from the city name before it is displayed and sent.
                mCityStr = mCityStr.replace("市","");
                mLocation.setText("(当前所在城市:"+mCityStr+")");
            }
        }
    }

    @Override
    public void startChatSuccess() {
        // Marks the offer as live and stores the confirmed price globally, so the next opening of
        // this screen preselects it. Tab1FragmentView is refreshed only when its instance exists.
        WholeConfig.mLoginBean.setMatchState("1");
        WholeConfig.mChatMoney = mPriceSure;
        Tab1FragmentView tab1FragmentView = Tab1FragmentView.intstance();
        if (tab1FragmentView!=null)
            tab1FragmentView.setImg();
        ((Activity)mContext).finish();
    }

    @Override
    public void exitChatSuccess() {
        // Returns to the unpublished state and resets the stored price to "1".
        WholeConfig.mLoginBean.setMatchState("0");
        WholeConfig.mChatMoney = "1";
        Tab1FragmentView tab1FragmentView = Tab1FragmentView.intstance();
        if (tab1FragmentView!=null)
            tab1FragmentView.setImg();
        ((Activity)mContext).finish();
    }

    /**
     * 开始聊天
     */
    private void startChat(){
        String price = "";
        // The price falls back to an empty string when mPriceSure is empty.
        if (TextUtils.isEmpty(mMoneyTxt.getText().toString().trim())){
            showToast("请选择聊天单价");
            return;
        }else {
            if (!TextUtils.isEmpty(mPriceSure))
                price = mPriceSure;
        }
        String text = mEditText.getText().toString().trim();
        String location = "";
        if (!TextUtils.isEmpty(mCityStr))
            location = mCityStr;

        // Mode 1 publishes a new offer (state "0") and mode 2 modifies the live one (state "1").
        // With no login bean or any other state, nothing is sent.
        if (WholeConfig.mLoginBean !=null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState())
                && WholeConfig.mLoginBean.getMatchState().equals("0"))
            mPresenter.startChat(price,text,location,1);
        else if (WholeConfig.mLoginBean !=null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState())
                && WholeConfig.mLoginBean.getMatchState().equals("1"))
            mPresenter.startChat(price,text,location,2);
    }

    /**
     * 停止聊天
     */
    public void exitChat(){
        mPresenter.exitChat();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_2:
                priceClick();
                break;
            case R.id.btn:
                // Publishing and withdrawing run only when Utils.isFastClick returns true; opening
                // the price picker is not gated.
                if (Utils.isFastClick())
                    startChat();
                break;
            case R.id.cancle:
                if (Utils.isFastClick())
                    exitChat();
                break;
        }
    }
}

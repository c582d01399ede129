package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.ApplyFirstActivity;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.LoginActivity;
import com.dorvivia.yueyue.activity.MainTabActivity;
import com.dorvivia.yueyue.activity.ManagerActivity;
import com.dorvivia.yueyue.activity.MessageCenterActivity;
import com.dorvivia.yueyue.activity.PersonInfoShowActivity;
import com.dorvivia.yueyue.activity.SettingActivity;
import com.dorvivia.yueyue.activity.SettingUserReturnActivity;
import com.dorvivia.yueyue.activity.TuiJianFriendActivity;
import com.dorvivia.yueyue.activity.UpDateActivity;
import com.dorvivia.yueyue.activity.WalletActivity;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.MineFragmentContract;
import com.dorvivia.yueyue.mvp.presenter.MineFragmentPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.OwnerUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.BadgeView;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("WrongConstant")
public class MineFragmentView extends BaseView implements MineFragmentContract.View, View.OnClickListener {
	
	
	
	
	private Context mContext ;
	private MainTabActivity mActivity ;
	
	
	/** 性别 */
	private ImageView mSex ;
	/** 等级 */
	private ImageView mLevelImag ;
	/** 姓名 */
	private TextView mName ;
	/** 签名 */
	private TextView mQianMing ;
	/** 滑动 */
	private PullToRefreshScrollView mScrollView ;
	/** 固定申请 */
	private PercentRelativeLayout mApply ;
	/** 头像 */
	private RoundImageView mHeadImag ;
	/** 消息 */
	private TextView mNumber ;
	/** 申请状态 */
	private TextView mApplyStatus ;

	/** 订单 */
	private PercentRelativeLayout mPart1 ;
	/** 钱包 */
	private PercentRelativeLayout mWalletPart1 ;
	/** 消息中心 */
	private PercentRelativeLayout mNoticePart ;
	/** 更新 */
	private PercentRelativeLayout mUpdatePart ;
	
	private MineFragmentPresenter mPresenter ;
	
	private View mView ;
	
	private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("HH:mm:ss"); 
	private String mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
	
	public MineFragmentView(Context context) {
		super(context);
		mContext = context ;
		mActivity = (MainTabActivity) context ;
	}
	
	/**
	 * Set in obtainRootView, so getInstance returns null until a root view has been built and
	 * afterwards returns the most recently built view.
	 */
	private static MineFragmentView mFragment ;
	public static MineFragmentView getInstance(){
		return mFragment ;
	}
	
	public void setUnread(){
		// Only a non-empty count other than "0" is parsed; a non-numeric string would make
		// Integer.parseInt throw. Any other case hides the badge.
		if( WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getUnReadCount()) && !"0".equals(WholeConfig.mLoginBean.getUnReadCount())){
			int num = Integer.parseInt(WholeConfig.mLoginBean.getUnReadCount()) ;
			if( num > 0 ){
				String numflag = "" ;
				// Counts above 100 collapse to "100+", so 100 shows as "100" and 101 shows as
				// "100+".
				if( num > 100 ){
					numflag = "100+" ;
				}else{
					numflag = num+"" ;
				}
				mBadgeView1.setText(numflag);
				mBadgeView1.show();
			}else{
				if( mBadgeView1.isShown() ){
					mBadgeView1.hide();
				}
			}
		}else{
			if( mBadgeView1.isShown() ){
				mBadgeView1.hide();
			}
		}
	}

	/** 数字 */
	BadgeView mBadgeView1 ;

	
	/**
	 * Guards the receiver so onCreate and onDestroy can each be called more than once without
	 * registering twice or unregistering a receiver that was never registered.
	 */
	private boolean mIsRegist = false ;
	public void onCreate(){
		if( !mIsRegist ){
			mIsRegist = true ;
			IntentFilter mIntentFilter  = new IntentFilter() ;
			mIntentFilter.addAction("PERSON_INFO") ;
			mContext.registerReceiver(this.mBroadcastReceiver, mIntentFilter) ;
		}
	}
	
	public void onDestroy(){
		if( mIsRegist ){
			mIsRegist = false ;
			mContext.unregisterReceiver(this.mBroadcastReceiver) ;
		}
	}
	
	/** 是否信息改变 */
	private boolean mIsInfoRefresh = false ;
	/**
	 * A "PERSON_INFO" broadcast reloads the profile from WholeConfig.mLoginBean and marks the info
	 * as refreshed, which stops obtainRootView from loading it a second time.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("WrongConstant") 
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("PERSON_INFO")) {
				mIsInfoRefresh = true ;
				initData() ;
			}
		}
	};
	
	@Override
	public View obtainRootView() {
		// The view must be inflated before initView looks up children, and initView must run
		// before initData, which writes into those children.
		mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine, null);
		mFragment = this ;
		initView();
		// Skips the initial load once a broadcast has already filled in the profile.
		if( ! mIsInfoRefresh ){
			initData();
		}
		initListView() ;
		return mView ;
	}
	
	public void setPresenter(MineFragmentPresenter presenter) {
		mPresenter = presenter ;
	}

	private void initView() {
		mSex = (ImageView) ViewHelper.findView(mView, R.id.sex) ;
		mScrollView = (PullToRefreshScrollView) ViewHelper.findView(mView, R.id.scrollview) ;
		mApply = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.applyfor) ;
		mHeadImag = (RoundImageView) ViewHelper.findView(mView, R.id.head_imgeview) ;
		mNumber = (TextView) ViewHelper.findView(mView, R.id.number) ;
		mApplyStatus = (TextView) ViewHelper.findView(mView, R.id.apply_statu) ;
		mName = (TextView) ViewHelper.findView(mView, R.id.name) ;
		mQianMing = (TextView) ViewHelper.findView(mView, R.id.qianming) ;
		mLevelImag = (ImageView) ViewHelper.findView(mView, R.id.level) ;
		mPart1 = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.part_1) ;
		mWalletPart1 = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.wallet_layout) ;
		mNoticePart = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.notice_layout) ;
		mUpdatePart = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.update_layout) ;
		
		ViewHelper.setOnClickListener(mView, R.id.part_1, this);
		ViewHelper.setOnClickListener(mView, R.id.applyfor, this) ;
		ViewHelper.setOnClickListener(mView, R.id.head_img, this) ;
		ViewHelper.setOnClickListener(mView, R.id.icon_setting, this) ;
		ViewHelper.setOnClickListener(mView, R.id.user_return_layout, this) ;
		ViewHelper.setOnClickListener(mView, R.id.wallet_layout, this) ;
		ViewHelper.setOnClickListener(mView, R.id.tuijian_friend_layout, this) ;
		ViewHelper.setOnClickListener(mView, R.id.update_layout, this) ;
		ViewHelper.setOnClickListener(mView, R.id.notice_layout, this) ;
		ViewHelper.setOnClickListener(mView, R.id.part_manager, this) ;
		
		// The badge is attached to the message count text and starts hidden; setUnread decides
		// later whether to show it.
		mBadgeView1 = new BadgeView(mContext,mNumber);
		mBadgeView1.setBadgePosition(2);
		mBadgeView1.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.apply_first_btn2)); 
		mBadgeView1.setTextSize(10);
		mBadgeView1.hide();
		
		// Runs after every view lookup, because hideWay touches fields that initView assigns.
		hideWay() ;
	}
	
	/** 隐藏各种功能 */
	private void hideWay(){
		// When ISHIDE is set, orders, wallet, notices, update and the apply entry are all removed
		// from the layout.
		if( WholeConfig.ISHIDE ){
			mPart1.setVisibility(View.GONE) ;
			mWalletPart1.setVisibility(View.GONE) ;
			mNoticePart.setVisibility(View.GONE) ;
			mUpdatePart.setVisibility(View.GONE) ;
			mApply.setVisibility(View.GONE) ;
		}
	}
	
	private void initListView(){
		// The header is first stamped with the time the view was created, then restamped on each
		// pull.
		CommonUtils.initScrollView(mScrollView, mLastUpdateTime) ;
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mLastUpdateTime = mDateFormat2.format(new Date(System.currentTimeMillis()));
				CommonUtils.initScrollView(mScrollView, mLastUpdateTime) ;
				// The presenter receives the scroll view, so stopping the refresh animation is
				// left to it.
				mPresenter.getPersonInfo(mScrollView) ;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
			}
		});
	}
	
	@SuppressLint("WrongConstant")
	public void initData(){
		if( WholeConfig.mLoginBean != null ){
			if( !TextUtils.isEmpty(WholeConfig.mLoginBean.getCustType()) ){
				// Customer type "2" never shows the apply entry.
				if( "2".equals(WholeConfig.mLoginBean.getCustType()) ){
					mApply.setVisibility(View.GONE) ;
				}else{
					// Check state "1" shows the entry disabled, "2" hides it and "3" shows it
					// enabled with red text. An empty state or any other value leaves the entry as
					// it was.
					if( !TextUtils.isEmpty(WholeConfig.mLoginBean.getCheckState()) ){
						if( "1".equals(WholeConfig.mLoginBean.getCheckState()) ){
							mApplyStatus.setText("审核中") ;
							mApply.setClickable(false);
							mApply.setEnabled(false);
						}else if( "2".equals(WholeConfig.mLoginBean.getCheckState()) ){
							mApply.setVisibility(View.GONE) ;
						}else if( "3".equals(WholeConfig.mLoginBean.getCheckState()) ){
							mApplyStatus.setText("审核未通过") ;
							mApply.setClickable(true);
							mApply.setEnabled(true);
							mApply.setVisibility(View.VISIBLE) ;
							mApplyStatus.setTextColor(0xffff0000) ;
						}
					}
					// Unless ISHIDE is set, this runs after the check-state branch and makes the
					// entry visible again, even when state "2" has just hidden it.
					if( !(WholeConfig.ISHIDE ) ){
						mApply.setVisibility(View.VISIBLE) ;
					}
				}
			}
			refreshLoginSuccess(WholeConfig.mLoginBean) ;
		}
	}
	
	@SuppressLint("WrongConstant")
	private void refreshLoginSuccess(LoginOutBean mLoginOutBean){
		this.setUnread() ;
		
		if( !TextUtils.isEmpty(mLoginOutBean.getName()) ){
			mName.setText(mLoginOutBean.getName()) ;
		}else{
			mName.setText("") ;
		}
		if( !TextUtils.isEmpty(mLoginOutBean.getDeclaration()) ){
			mQianMing.setText(mLoginOutBean.getDeclaration()) ;
		}
		
		if( !TextUtils.isEmpty(mLoginOutBean.getSex()) ){
			mSex.setVisibility(View.VISIBLE) ;
			// Sex "0" selects the girl icon and any other non-empty value selects the boy icon.
			if( "0".equals(mLoginOutBean.getSex()) ){
				mSex.setImageResource(R.drawable.icon_order_girl) ;
			}else{
				mSex.setImageResource(R.drawable.icon_order_boy) ;
			}
		}
		if( !TextUtils.isEmpty(mLoginOutBean.getLevelValue()) ){
			mLevelImag.setVisibility(View.VISIBLE) ;
			// Levels "1" to "7" each have an icon, and any other non-empty value hides the level
			// image.
			if( "1".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve1) ;
			}else if( "2".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve2) ;
			}else if( "3".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve3) ;
			}else if( "4".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve4) ;
			}else if( "5".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve5) ;
			}else if( "6".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve6) ;
			}else if( "7".equals(mLoginOutBean.getLevelValue()) ){
				mLevelImag.setImageResource(R.drawable.leve7) ;
			}else{
				mLevelImag.setVisibility(View.GONE) ;
			}
		}
		
		String headImgUrl = "" ;
		//是否需要加载头像
		if (!TextUtils.isEmpty(WholeConfig.FtpLookAddress) && !TextUtils.isEmpty(mLoginOutBean.getFileUrl()) && !TextUtils.isEmpty(mLoginOutBean.getHeadImage())) {
			headImgUrl = WholeConfig.FtpLookAddress+mLoginOutBean.getHeadImage() ;
		}
		if( !TextUtils.isEmpty(headImgUrl) ){
			// When the login info has changed, Picasso's cached copy for this URL is cleared once
			// so the new avatar loads, and the flag is reset.
			if( WholeConfig.IsLoginInfoChanse ){
				CommonUtils.clearPissoCach(mContext, headImgUrl) ;
				WholeConfig.IsLoginInfoChanse = false ;
			}
			Picasso.with(mContext).load(headImgUrl).error(R.drawable.head_default).into(mHeadImag);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.part_1:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, DingDanOneActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.head_img:
				// A click on the avatar while logged out opens login and finishes the hosting tab
				// activity. Every other entry shows a login prompt instead.
				if( !WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, LoginActivity.class)) ;
					mActivity.finish() ;
				}else{
					mContext.startActivity(new Intent(mContext, PersonInfoShowActivity.class)) ;
				}
				break;
			case R.id.applyfor:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, ApplyFirstActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.icon_setting:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, SettingActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.user_return_layout:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, SettingUserReturnActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.wallet_layout:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, WalletActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.tuijian_friend_layout:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, TuiJianFriendActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.update_layout:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, UpDateActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.notice_layout:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, MessageCenterActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			case R.id.part_manager:
				if( WholeConfig.IsLogin ){
					mContext.startActivity(new Intent(mContext, ManagerActivity.class)) ;
				}else{
					OwnerUtils.pleaseLogin(mContext) ;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void refreshPersonInfoSuccess(LoginOutBean bean) {
		// The fresh bean replaces the shared login bean before the view is redrawn from it.
		WholeConfig.mLoginBean = bean ;
		this.initData() ;
	}
}

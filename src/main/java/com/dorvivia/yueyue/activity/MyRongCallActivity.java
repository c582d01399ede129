/*
 * Connects the one-to-one call screen of the io.rong call kit to the app's order backend. onCreate
 * reads the call length and the peer's avatar and name from the intent and may build a TimerUtils
 * instance. onCallConnected compares the caller id with the login id to decide whether this user
 * placed the call (mType 1) or received it (mType 2). The caller side starts the timer, while the
 * receiving side posts an accept request whose reply holds a video order id. On disconnect the
 * matching end request is posted, and a successful reply opens VideoChatDetailActivity with a
 * summary and finishes this screen. The static WholeConfig.ISCONNECT flag limits the setup to once
 * per call and is cleared on disconnect.
 */
package com.dorvivia.yueyue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CustorOverOnBean;
import com.dorvivia.yueyue.bean.ServiceAcceptOnBean;
import com.dorvivia.yueyue.bean.ServiceOverOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.Tab1FragmentView;
import com.dorvivia.yueyue.util.EncryptionHelper;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.OkHttp;
import com.dorvivia.yueyue.util.TimerUtils;
import com.dorvivia.yueyue.util.Utils;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class MyRongCallActivity extends SingleCallActivity {

    /**
     * Always this activity. The casts to Activity, and the Toast and startActivity calls in the
     * HTTP callbacks, rely on it.
     */
    private Context mContext;
    /**
     * Cancelled and set to null on the caller-side disconnect, so the null check there keeps a
     * second disconnect from cancelling it twice.
     */
    private Timer mTimer = new Timer();
    /**
     * Call length in milliseconds, taken from the "time" extra given in minutes: "5" gives 5 * 60
     * * 1000 = 300000. It is 0 when the extra is missing or empty.
     */
    private long mTime;
    /**
     * Peer avatar and name from the intent, kept as "" rather than null so they can be passed to
     * TimerUtils unchanged.
     */
    private String mHeadImg, mName;
    /**
     * Starts at 0 and becomes 1 when the logged-in user is the caller, 2 otherwise. With no login
     * id it keeps its previous value, so on a first connect neither role branch runs.
     */
    private int mType = 0;
    /**
     * Serializes the request beans into the JSON bodies sent by OkHttp.post.
     */
    private Gson mGson = new Gson();
    /**
     * Set only when a call connects. onDisConnect reports nothing unless it is true, so a call
     * that never connected posts no end request.
     */
    private boolean mIsConnect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Setup is skipped while a call is still marked connected in the shared
        // WholeConfig.ISCONNECT flag.
        if (!WholeConfig.ISCONNECT) {
            // Resets the static TimerUtils.timers field before a fresh timer may be built for this
            // call.
            TimerUtils.timers = null;
            String time = getIntent().getStringExtra("time");
            if (!TextUtils.isEmpty(time)) {
                // The extra must be a whole number of minutes, because parseLong throws on
                // anything else.
                mTime = Long.parseLong(time) * 60 * 1000;
            } else {
                mTime = 0;
            }
            mHeadImg = ((Activity) mContext).getIntent().getStringExtra("headimg");
            mName = ((Activity) mContext).getIntent().getStringExtra("name");
            // Empty or missing extras become "", so only a supplied avatar and name pass the check
            // below.
            if (TextUtils.isEmpty(mHeadImg)) {
                mHeadImg = "";
            }
            if (TextUtils.isEmpty(mName)) {
                mName = "";
            }
            // Builds the TimerUtils here only when none exists and both the avatar and name were
            // supplied. onCallConnected builds one if intstance() is still null at that point.
            if (TimerUtils.intstance() == null && !TextUtils.isEmpty(mHeadImg) && !TextUtils.isEmpty(mName)) {
                new TimerUtils(this, mTime, mHeadImg, mName);
            }
        }
        // The parent onCreate runs only after the fields above have been filled from the intent.
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs the role and timer setup once per call, guarded by WholeConfig.ISCONNECT, and then
     * hands the session to the parent class.
     */
    @Override
    public void onCallConnected(RongCallSession callProfile, SurfaceView localVideo) {
        mIsConnect = true;
        if (!WholeConfig.ISCONNECT) {
            // Equal caller and login ids mean this side placed the call. With login id "42",
            // caller "42" gives mType 1 and caller "7" gives mType 2.
            String callId = callProfile.getCallerUserId();
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                if (!TextUtils.isEmpty(callId) && callId.equals(WholeConfig.mLoginBean.getID())) {
                    mType = 1;
                } else {
                    mType = 2;
                }
            }
            // Covers calls whose intent lacked the avatar or name, for which onCreate built no
            // timer. mTime is then whatever onCreate read, 0 if no time was given.
            if (TimerUtils.intstance() == null) {
                new TimerUtils(this, mTime, mHeadImg, mName);
            }
            // The caller side starts the timer, and the receiving side sends serviceAccept with
            // the caller's id as the buyer id.
            if (mType == 1) {
                if (TimerUtils.intstance() != null) {
                    TimerUtils.intstance().startTimer();
                }
            } else if (mType == 2) {
                serviceAccept(callId);
            }
            // Set after the role work, so a repeated connect callback skips it until onDisConnect
            // clears the flag.
            WholeConfig.ISCONNECT = true;
        }
        super.onCallConnected(callProfile, localVideo);
    }

    /**
     * Reports the end of the call before the parent class runs its own disconnect handling.
     */
    @Override
    public void onCallDisconnected(RongCallSession callProfile, RongCallCommon.CallDisconnectedReason reason) {
        onDisConnect(callProfile, reason);
        super.onCallDisconnected(callProfile, reason);
    }

    @Override
    public void onCallOutgoing(RongCallSession callProfile, SurfaceView localVideo) {
        super.onCallOutgoing(callProfile, localVideo);
    }

    @Override
    public void onOutgoingCallRinging() {
        super.onOutgoingCallRinging();
    }

    /**
     * With match state "0" the incoming call is hung up at once through the hang-up handler, and
     * with "1" the parent rings as usual. With any other value, or no login bean, neither branch
     * runs and the parent's ringing never starts.
     */
    @Override
    public void onIncomingCallRinging() {
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState()) && WholeConfig.mLoginBean.getMatchState().equals("0")) {
            this.onHangupBtnClick(null);
        } else if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getMatchState()) && WholeConfig.mLoginBean.getMatchState().equals("1")) {
            super.onIncomingCallRinging();
        }
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {
        super.onError(errorCode);
    }

    /**
     * Clears WholeConfig.ISCONNECT first and unconditionally, so the next call can set up even if
     * this one never connected. The role is recomputed here the same way as in onCallConnected.
     */
    public void onDisConnect(RongCallSession callProfile, RongCallCommon.CallDisconnectedReason reason) {
        WholeConfig.ISCONNECT = false;
        if (mIsConnect) {
            String callId = callProfile.getCallerUserId();
            String targetId = callProfile.getTargetId();
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                if (!TextUtils.isEmpty(callId) && callId.equals(WholeConfig.mLoginBean.getID())) {
                    mType = 1;
                } else {
                    mType = 2;
                }
            }
            // The duration is in whole seconds from the session's active and end times: 1,000,000
            // ms and 1,065,400 ms give 65. A negative difference is forced to 1, while anything
            // under one second still gives 0.
            long startTime = callProfile.getActiveTime();
            long endTime = callProfile.getEndTime();
            long duration = (endTime - startTime) / 1000;
            if (duration < 0) {
                duration = 1;
            }
            // Builds the start label in steps. The start time is formatted as "yyyy-MM-dd HH:mm",
            // Utils.formatDate takes the day, Utils.getDateWhichName runs on that day, and
            // Utils.formatTime supplies the time, which is appended after a space. If any step
            // returns empty, timeSure stays "".
            String timeSure = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateText = simpleDateFormat.format(new Date(startTime));
            if (!TextUtils.isEmpty(dateText)) {
                String day1 = Utils.formatDate(dateText, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(day1)) {
                    String day3 = Utils.getDateWhichName(day1);
                    if (!TextUtils.isEmpty(day3)) {
                        String time1 = Utils.formatTime(dateText);
                        timeSure = day3 + " " + time1;
                    }
                }
            }
            // On the caller side both timers are stopped and the end is reported with the
            // session's target id as the servant id.
            if (mType == 1) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                TimerUtils.cancle();
                custorOverChat(timeSure, targetId, duration + "");
            } else if (mType == 2) {
                // On the receiving side the end is reported against the order id saved from
                // serviceAccept's reply, or "" if none arrived.
                String orderId = "";
                if (!TextUtils.isEmpty(WholeConfig.mVideoOrderID)) {
                    orderId = WholeConfig.mVideoOrderID;
                }
                serviceOverChat(timeSure, orderId, duration + "");
            }
        }
    }

    /**
     * Posts request "U1075" for the receiving side. CustID is the login id parsed as an int, or 0
     * when absent; a non-numeric id throws in parseInt and the outer catch drops the request.
     * transKey is the MD5 of the code joined with the EncryptionHelper.getDate() value, and that
     * value is also sent.
     */
    private void serviceAccept(String pBuyCustID) {
        try {
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1075" + transType1;
            String transKey = EncryptionHelper.md5(transType);
            ServiceAcceptOnBean mBean = new ServiceAcceptOnBean("U1075", transKey, transType1, CustID, pBuyCustID);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, new HttpCallback() {
                @Override
                public void onFailure(String errmsg) {
                    if (!TextUtils.isEmpty(errmsg)) {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    // The reply carries nResul, sMessage and a Data string that is parsed again as
                    // JSON. Success needs nResul "1" plus a Data state of "00". A missing key
                    // makes getString throw, which is only logged and shows no toast.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject mJson = new JSONObject(response);
                            String data = mJson.getString("Data");
                            String mResult = mJson.getString("nResul");
                            String mMessage = mJson.getString("sMessage");
                            if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                                JSONObject mDataJson = new JSONObject(data);
                                String state = mDataJson.getString("state");
                                String message = mDataJson.getString("message");
                                if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                    // Saves the order id globally, where onDisConnect reads it,
                                    // and on the current TimerUtils if one exists.
                                    if (mDataJson.has("videoOrderID")) {
                                        WholeConfig.mVideoOrderID = mDataJson.getString("videoOrderID");
                                        if (TimerUtils.intstance() != null) {
                                            TimerUtils.intstance().setVideoOrderID(WholeConfig.mVideoOrderID);
                                        }
                                    }
                                } else {
                                    // A refusal inside Data shows Data's message, while a failed
                                    // nResul shows the top-level sMessage.
                                    if (!TextUtils.isEmpty(message)) {
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(mMessage)) {
                                    Toast.makeText(mContext, mMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts request "U1082" for the caller side. The key is built the same way as in
     * serviceAccept, and the call length is sent as text in seconds.
     */
    private void custorOverChat(String starttime, String pServantID, String pTimeLong) {
        try {
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1082" + transType1;
            String transKey = EncryptionHelper.md5(transType);
            CustorOverOnBean mBean = new CustorOverOnBean("U1082", transKey, transType1, CustID, pServantID, pTimeLong);

            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, new HttpCallback() {
                @Override
                public void onFailure(String errmsg) {
                    if (!TextUtils.isEmpty(errmsg)) {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject mJson = new JSONObject(response);
                            String data = mJson.getString("Data");
                            String mResult = mJson.getString("nResul");
                            String mMessage = mJson.getString("sMessage");
                            if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                                JSONObject mDataJson = new JSONObject(data);
                                String state = mDataJson.getString("state");
                                String message = mDataJson.getString("message");
                                if (!TextUtils.isEmpty(state) && "00".equals(state)) {

                                    if (mDataJson.has("videoOrderID")) {
                                        WholeConfig.mVideoOrderID = mDataJson.getString("videoOrderID");
                                    }
                                    String sumMinute = "";
                                    if (mDataJson.has("oSumMinute")) {
                                        sumMinute = mDataJson.getString("oSumMinute");
                                    }
                                    String chatMoney = "";
                                    if (mDataJson.has("oChatMoney")) {
                                        chatMoney = mDataJson.getString("oChatMoney");
                                    }
                                    // The summary line is the start label plus the oSumMinute
                                    // count and the "分钟" suffix: "X 14:05" and "3" give "X 14:05
                                    // 3分钟". With no start label the line begins with a space, and
                                    // with no minute count it is just the label.
                                    String timefinal = "";
                                    if (!TextUtils.isEmpty(starttime)) {
                                        timefinal = starttime;
                                    }
                                    if (!TextUtils.isEmpty(sumMinute)) {
                                        timefinal = timefinal + " " + sumMinute + "分钟";
                                    }
                                    String money = "";
                                    if (!TextUtils.isEmpty(chatMoney)) {
                                        money = chatMoney;
                                    }
                                    // The peer's avatar and name come from the TimerUtils instance
                                    // fields, or "" when there is no instance or the field is
                                    // empty.
                                    String headimg = "", name = "";
                                    if (TimerUtils.intstance() != null) {
                                        if (!TextUtils.isEmpty(TimerUtils.intstance().mHeadImg)) {
                                            headimg = TimerUtils.intstance().mHeadImg;
                                        }
                                        if (!TextUtils.isEmpty(TimerUtils.intstance().mName)) {
                                            name = TimerUtils.intstance().mName;
                                        }
                                    }
                                    // The summary screen opens with type 1 and this activity
                                    // finishes, but only on success; on failure the call screen
                                    // stays open with a toast.
                                    mContext.startActivity(new Intent(mContext, VideoChatDetailActivity.class).putExtra("type", 1).putExtra("time", timefinal).putExtra("money", money).putExtra("headimg", headimg).putExtra("name", name));
                                    ((Activity) mContext).finish();
                                } else {
                                    if (!TextUtils.isEmpty(message)) {
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(mMessage)) {
                                    Toast.makeText(mContext, mMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts request "U1076" for the receiving side, carrying the video order id and the call
     * length in seconds.
     */
    private void serviceOverChat(String finalTime, String pVideoOrderID, String pTimeLong) {
        try {
            int CustID = 0;
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID())) {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }
            long transType1 = EncryptionHelper.getDate();
            String transType = "U1076" + transType1;
            String transKey = EncryptionHelper.md5(transType);
            ServiceOverOnBean mBean = new ServiceOverOnBean("U1076", transKey, transType1, CustID, pVideoOrderID, pTimeLong);
            String mStr = mGson.toJson(mBean);
            OkHttp.post(mStr, new HttpCallback() {
                @Override
                public void onFailure(String errmsg) {
                    if (!TextUtils.isEmpty(errmsg))
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject mJson = new JSONObject(response);
                            String data = mJson.getString("Data");
                            String mResult = mJson.getString("nResul");
                            String mMessage = mJson.getString("sMessage");
                            if (!TextUtils.isEmpty(mResult) && "1".equals(mResult)) {
                                JSONObject mDataJson = new JSONObject(data);
                                String state = mDataJson.getString("state");
                                String message = mDataJson.getString("message");
                                if (!TextUtils.isEmpty(state) && "00".equals(state)) {
                                    // On success the match state becomes "0", which makes
                                    // onIncomingCallRinging hang up later incoming calls. The tab
                                    // view, if one exists, refreshes through setImg.
                                    WholeConfig.mLoginBean.setMatchState("0");
                                    Tab1FragmentView intstance = Tab1FragmentView.intstance();
                                    if (intstance != null) {
                                        intstance.setImg();
                                    }
                                    // Here the money comes from servantProfit, and the peer's
                                    // avatar and name come from the reply's custHeadImage and
                                    // custName, each "" when absent.
                                    String money = "";
                                    if (mDataJson.has("servantProfit")) {
                                        money = mDataJson.getString("servantProfit");
                                    }
                                    String sumMinute = "";
                                    if (mDataJson.has("oSumMinute")) {
                                        sumMinute = mDataJson.getString("oSumMinute");
                                    }
                                    String timefinal = "";
                                    if (!TextUtils.isEmpty(finalTime)) {
                                        timefinal = finalTime;
                                    }
                                    if (!TextUtils.isEmpty(sumMinute)) {
                                        timefinal = timefinal + " " + sumMinute + "分钟";
                                    }
                                    String custHeadImage = "";
                                    if (mDataJson.has("custHeadImage")) {
                                        custHeadImage = mDataJson.getString("custHeadImage");
                                    }
                                    String custName = "";
                                    if (mDataJson.has("custName")) {
                                        custName = mDataJson.getString("custName");
                                    }
                                    // Opens the summary screen with type 2, then finishes this
                                    // activity.
                                    mContext.startActivity(new Intent(mContext, VideoChatDetailActivity.class).putExtra("type", 2).putExtra("time", timefinal).putExtra("money", money).putExtra("headimg", custHeadImage).putExtra("name", custName));
                                    ((Activity) mContext).finish();
                                } else {
                                    if (!TextUtils.isEmpty(message)) {
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(mMessage)) {
                                    Toast.makeText(mContext, mMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

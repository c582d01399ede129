/*
 * Runs a one-second countdown for a video call and, when the call disconnects, reports its length
 * to the server and opens the chat-detail screen. Each constructor call stores the context,
 * remaining milliseconds and peer avatar/name, and publishes itself through timers for intstance.
 * startTimer schedules task, which posts operateTime to the UI thread every second to show
 * warnings and hang up at zero. onDisConnect decides whether the logged-in user placed the call
 * and sends the caller or receiver end request, whose success opens VideoChatDetailActivity and
 * finishes the current Activity. The Timer is static, so all instances share it.
 */
package com.dorvivia.yueyue.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.VideoChatDetailActivity;
import com.dorvivia.yueyue.bean.CustorOverOnBean;
import com.dorvivia.yueyue.bean.ServiceOverOnBean;
import com.dorvivia.yueyue.config.WholeConfig;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *通话定时器处理
 */
@SuppressLint("WrongConstant")
public class TimerUtils
{
    /**
     * Set by every constructor call, so it always refers to the most recently created instance;
     * stays null until one exists.
     */
    public static TimerUtils timers = null;//单例模式
    /**
     * Shared across instances; cancle, operateTime and onDisConnect cancel and null it, and
     * startTimer recreates it when null, since a cancelled Timer cannot schedule again.
     */
    private static Timer mTimer = new Timer();
    private Context mContext;
    /**
     * Remaining call time, lowered by 1000 per tick; the warning toasts fire only on exact
     * equality, so it should be a multiple of 1000.
     */
    private long mTime;//定时器时间单位毫秒
    /**
     * Stays 0 until onDisConnect can compare ids, and with 0 neither end request is sent.
     */
    private int mType = 0;//1表示发起端 2表示接收端

    /**
     * Peer avatar and name passed to the detail screen on the caller side only; the receiver side
     * uses values from the server response.
     */
    public String mHeadImg, mName;
    private Gson mGson = new Gson();

    /**
     * context must be an Activity, because the tick task and both response handlers cast it to
     * Activity.
     */
    public TimerUtils(Context context, long time, String headimg, String name)
    {
        timers = this;
        this.mContext = context;
        this.mTime = time;
        this.mHeadImg = headimg;
        this.mName = name;
    }
    //定时器结束
    public static void cancle()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            // Nulling after cancel lets startTimer build a fresh Timer, since a cancelled one
            // rejects new tasks.
            mTimer = null;
        }
    }

    //返回单例
    public static TimerUtils intstance()
    {
        return timers;
    }

    //开始计时
    public void startTimer()
    {
        try
        {
            if (mTimer == null)
            {
                mTimer = new Timer();
            }
            // Runs the first tick immediately, then every 1000 ms. The same task object cannot be
            // scheduled twice, so a second call on one instance throws IllegalStateException,
            // which is only printed here.
            mTimer.schedule(task, 0L, 1000L);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //挂断通话
    private void onHangupBtnClick()
    {
        // Hangs up whatever call the RongCall client currently holds, doing nothing when no
        // session exists.
        RongCallSession session = RongCallClient.getInstance()
                .getCallSession();
        if (session != null)
        {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
        }
    }

    //初始化服务器会话id
    public void setVideoOrderID(String orderId)
    {
        // Stored globally so the receiver branch of onDisConnect can send it later; a successful
        // caller end response may also overwrite it.
        WholeConfig.mVideoOrderID = orderId;
    }

    /**
     * Fires on the Timer's background thread, so the countdown is posted to the UI thread where
     * toasts may be shown; mContext is cast to Activity without a check.
     */
    TimerTask task = new TimerTask()
    {
        @Override
        public void run()
        {
            ((Activity) mContext).runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    operateTime();
                }
            });
        }
    };

    //时间处理
    @SuppressLint("WrongConstant")
    private void operateTime()
    {
        try
        {
            // Example: starting at 125000, the 5th tick reaches 120000 and shows notice13, the
            // 115th reaches 10000 and shows notice14, and the 125th reaches 0, stops the timer and
            // hangs up.
            this.mTime = (this.mTime - 1000);
            Log.i("pys520","剩余时间:"+this.mTime);
            if (this.mTime == 120000)
            {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.notice13));
            }
            else if (mTime == 10000)
            {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.notice14));
            }
            else if (this.mTime <= 0)
            {
                // Cancel before hanging up so no further tick runs; the null check covers cancle
                // having already run.
                if (mTimer != null)
                {
                    mTimer.cancel();
                    mTimer = null;
                }
                onHangupBtnClick();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 通话中断开了
     */
    public void onDisConnect(RongCallSession callProfile, RongCallCommon.CallDisconnectedReason reason)
    {
        // Cleared first so the global connected flag is false even when no end request is sent
        // below.
        WholeConfig.ISCONNECT = false;
        String callId = callProfile.getCallerUserId();//发起端id
        String targetId = callProfile.getTargetId();//接收端id
        if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
        {
            // The logged-in user placed the call when their id matches the caller id; any other
            // case, including an empty caller id, counts as the receiving side.
            if (!TextUtils.isEmpty(callId) && callId.equals(WholeConfig.mLoginBean.getID()))//如果id一致说明是用户端
            {
                mType = 1;
            }
            else//服务者
            {
                mType = 2;
            }
        }
        long starttime = callProfile.getActiveTime();//通话开始时间
        long endtime = callProfile.getEndTime();//通话结束时间
        // Whole seconds despite the name: active time 1000000 and end time 1065000 give 65. A
        // negative difference becomes 1, while a difference under one second stays 0.
        long minute = (long) ((endtime - starttime) / 1000);
        if (minute < 0)//通话秒数小于0
        {
            minute = 1;//最小计价时间为1秒
        }
        String timefinal = "";//最终处理以后的时间
        // Builds a label for the start time: the start is formatted to minutes, its date part is
        // turned into a weekday name by Utils and joined by a space with Utils.formatTime's
        // result; if any step returns empty, timefinal stays empty.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(starttime);
        String str = formatter.format(curDate);
        if (!TextUtils.isEmpty(str))
        {
            String date = Utils.formatDate(str, "yyyy-MM-dd");
            if (!TextUtils.isEmpty(date))
            {
                String dayname = Utils.getDateWhichName(date);//获取星期几
                if (!TextUtils.isEmpty(dayname))
                {
                    String time = Utils.formatTime(str);
                    timefinal = dayname + " " + time;
                }
            }
        }

        if (mType == 1)//说明是用户端，点击的挂断
        {
            // Only the caller side stops the countdown here.
            if (mTimer != null)
            {
                mTimer.cancel();
                mTimer = null;
            }

            //再调用用户结束视频聊天接口
            custorOverChat(timefinal, targetId, minute + "");
        }
        else if (mType == 2)//说明是服务者端
        {
            // Falls back to an empty order id when neither setVideoOrderID nor an earlier caller
            // response stored one.
            String orderid = "";
            if (!TextUtils.isEmpty(WholeConfig.mVideoOrderID))
            {
                orderid = WholeConfig.mVideoOrderID;
            }
            //再调用服务者端结束视频聊天接口
            serviceOverChat(timefinal, orderid, minute + "");
        }
    }

    /**
     * 用户结束视频聊天接口处理
     *
     * @param starttime
     * @param pServantID
     * @param pTimeLong
     */
    private void custorOverChat(final String starttime, String pServantID, String pTimeLong)
    {
        // Stays 0 when no logged-in id exists; a non-numeric id throws NumberFormatException,
        // which the outer catch prints, so no request is sent.
        int CustID = 0;
        try
        {
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
            {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }
            // The request carries a transaction time and the EncryptionHelper.md5 result of the
            // request code concatenated with that time, serialized with Gson.
            long transTime = EncryptionHelper.getDate();
            String TransType = "U1082" + transTime;
            String SafeText = EncryptionHelper.md5(TransType);
            CustorOverOnBean mBean = new CustorOverOnBean("U1082", SafeText, transTime, CustID, pServantID, pTimeLong);
            String mStr = mGson.toJson(mBean);
            //发送http请求处理
            OkHttp.post(mStr, new HttpCallback()
            {
                @Override
                public void onFailure(String errmsg)
                {
                    if (!TextUtils.isEmpty(errmsg))
                    {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String response)
                {
                    if (!TextUtils.isEmpty(response))
                    {
                        try
                        {
                            // Expected reply: top-level Data, nResul and sMessage, with Data
                            // itself a JSON string holding state and message; any missing required
                            // key throws JSONException, which is printed and nothing else happens.
                            JSONObject mJson = new JSONObject(response);
                            String data = mJson.getString("Data");
                            String mResult = mJson.getString("nResul");
                            String mMessage = mJson.getString("sMessage");
                            // nResul must be "1" and state "00" for success; otherwise the message
                            // from the failing level is toasted when non-empty.
                            if (!TextUtils.isEmpty(mResult) && "1".equals(mResult))
                            {
                                JSONObject mDataJson = new JSONObject(data);
                                String state = mDataJson.getString("state");
                                String message = mDataJson.getString("message");
                                if (!TextUtils.isEmpty(state) && "00".equals(state))
                                {
                                    if (mDataJson.has("videoOrderID"))//服务器会话id
                                    {
                                        WholeConfig.mVideoOrderID = mDataJson.getString("videoOrderID");
                                    }

                                    // Optional fields default to empty strings when absent.
                                    String summinute = "";//总分钟数
                                    if (mDataJson.has("oSumMinute"))
                                    {
                                        summinute = mDataJson.getString("oSumMinute");
                                    }

                                    String chatmoney = "";//金额
                                    if (mDataJson.has("oChatMoney"))//金额
                                    {
                                        chatmoney = mDataJson.getString("oChatMoney");
                                    }
                                    String timefinal = "";
                                    if (!TextUtils.isEmpty(starttime))
                                    {
                                        timefinal = starttime;
                                    }
                                    // Example: a start label "S" and oSumMinute "3" give "S 3分钟";
                                    // with an empty label the result starts with a space.
                                    if (!TextUtils.isEmpty(summinute))
                                    {
                                        timefinal = timefinal + " " + summinute + "分钟";
                                    }

                                    String money = "";
                                    if (!TextUtils.isEmpty(chatmoney))
                                    {
                                        money = chatmoney;
                                    }
                                    // Type 1 marks the caller side; avatar and name come from the
                                    // constructor, and the current Activity is then finished.
                                    mContext.startActivity(new Intent(mContext, VideoChatDetailActivity.class)
                                            .putExtra("type", 1)
                                            .putExtra("time", timefinal)
                                            .putExtra("money", money)
                                            .putExtra("headimg", mHeadImg)
                                            .putExtra("name", mName));

                                    ((Activity) mContext).finish();
                                }
                                else
                                {
                                    if (!TextUtils.isEmpty(message))
                                    {
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            else
                            {
                                if (!TextUtils.isEmpty(mMessage))
                                {
                                    Toast.makeText(mContext, mMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //服务者结束视频接口
    private void serviceOverChat(final String finaltime, String pVideoOrderID, String pTimeLong)
    {
        // Same id handling as custorOverChat: 0 when absent, and a non-numeric id skips the
        // request.
        int CustID = 0;
        try
        {
            if (WholeConfig.mLoginBean != null && !TextUtils.isEmpty(WholeConfig.mLoginBean.getID()))
            {
                CustID = Integer.parseInt(WholeConfig.mLoginBean.getID());
            }
            // Built like the caller request, but with the other request code and the order id in
            // place of the servant id.
            long transTime = EncryptionHelper.getDate();
            String TransType = "U1076" + transTime;
            String SafeText = EncryptionHelper.md5(TransType);
            ServiceOverOnBean mBean = new ServiceOverOnBean("U1076", SafeText, transTime, CustID, pVideoOrderID, pTimeLong);
            String mStr = mGson.toJson(mBean);
            //发送http请求处理
            OkHttp.post(mStr, new HttpCallback()
            {
                @Override
                public void onFailure(String errmsg)
                {
                    if (!TextUtils.isEmpty(errmsg))
                    {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String response)
                {
                    if (!TextUtils.isEmpty(response))
                    {
                        try
                        {
                            JSONObject mJson = new JSONObject(response);
                            String data = mJson.getString("Data");
                            String mResult = mJson.getString("nResul");
                            String mMessage = mJson.getString("sMessage");
                            if (!TextUtils.isEmpty(mResult) && "1".equals(mResult))
                            {
                                JSONObject mDataJson = new JSONObject(data);
                                String state = mDataJson.getString("state");
                                String message = mDataJson.getString("message");
                                if (!TextUtils.isEmpty(state) && "00".equals(state))
                                {
                                    // Resets the logged-in user's match state to "0" before
                                    // opening the detail screen.
                                    WholeConfig.mLoginBean.setMatchState("0");//正常模式
                                    String money = "";
                                    // The receiver side shows servantProfit as the amount, where
                                    // the caller side shows oChatMoney.
                                    if (mDataJson.has("servantProfit"))//金额
                                    {
                                        money = mDataJson.getString("servantProfit");
                                    }
                                    String summinute = "";//总分钟数
                                    if (mDataJson.has("oSumMinute"))
                                    {
                                        summinute = mDataJson.getString("oSumMinute");
                                    }
                                    String timefinal = "";
                                    if (!TextUtils.isEmpty(finaltime))
                                    {
                                        timefinal = finaltime;
                                    }
                                    if (!TextUtils.isEmpty(summinute))
                                    {
                                        timefinal = timefinal + " " + summinute + "分钟";
                                    }

                                    // Receiver side takes the peer's avatar and name from the
                                    // response rather than the constructor's mHeadImg and mName.
                                    String custHeadImage = "";
                                    if (mDataJson.has("custHeadImage"))//用户头像
                                    {
                                        custHeadImage = mDataJson.getString("custHeadImage");
                                    }

                                    String custName = "";
                                    if (mDataJson.has("custName"))//用户昵称
                                    {
                                        custName = mDataJson.getString("custName");
                                    }
                                    // Type 2 marks the receiving side; the current Activity is
                                    // finished after launch.
                                    mContext.startActivity(new Intent(mContext, VideoChatDetailActivity.class)
                                            .putExtra("type", 2)
                                            .putExtra("time", timefinal)
                                            .putExtra("money", money)
                                            .putExtra("headimg", custHeadImage)
                                            .putExtra("name", custName));
                                    ((Activity) mContext).finish();
                                }
                                else
                                {
                                    if (!TextUtils.isEmpty(message))
                                    {
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            else
                            {
                                if (!TextUtils.isEmpty(mMessage))
                                {
                                    Toast.makeText(mContext, mMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

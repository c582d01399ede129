/*
 * Handles JPush broadcasts. Each received or opened notification carries a JSON extra whose
 * "jsonData" member is parsed by Gson into a JPushOutBean, and the bean's push type decides the
 * action. When a notification is received, one type shows a modal dialog, and two other types are
 * relayed as in-app broadcasts, but only while a matching screen is on top. When a notification is
 * opened, the type selects which activity to launch. onReceive stores the context and a one-time
 * background check in fields, so the helper methods rely on it having run first.
 */
package com.dorvivia.yueyue.broadcastreceiver;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.DingDanOneActivity;
import com.dorvivia.yueyue.activity.ListTwoActivity;
import com.dorvivia.yueyue.activity.MessageDetailActivity;
import com.dorvivia.yueyue.activity.OrderMainActivity;
import com.dorvivia.yueyue.activity.OrderTwoActivity;
import com.dorvivia.yueyue.bean.JPushOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.service.SuspensionWindowService;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.DialogUtils;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.ViewHelper;

import org.json.JSONObject;

/**
 * 极光推送广播
 */
public class JPushBroasyReceiver extends BroadcastReceiver {
    /**
     * Created once in the constructor and reused for every payload this receiver instance parses.
     */
    private Gson mGson;
    /**
     * Set at the start of each onReceive and read by every helper. The dialog's click handler
     * reads this field when the button is pressed, so it sees whatever context the latest
     * broadcast stored.
     */
    private Context mContext;
    /**
     * Background state sampled once per broadcast. openNotification branches on it, while the
     * dialog's click handler takes a fresh reading of its own.
     */
    private boolean mIsBackground;
    /**
     * Holds the dialog most recently shown by dialog(), so the button handler can dismiss it. Each
     * new dialog replaces the reference.
     */
    private Dialog mDialog;

    public JPushBroasyReceiver() {
        mGson = new Gson();
    }

    /**
     * 监听极光推送的广播
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both fields must be assigned before dispatch, because receiveNotice, openNotification
        // and dialog read them instead of taking parameters.
        mContext = context;
        mIsBackground = CommonUtils.isApplicationBroughtToBackground(mContext);
        Bundle bundle = intent.getExtras();
        // Comparing from the constant side means a null action matches nothing. Actions other than
        // these two are ignored.
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            receiveNotice(bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            openNotification(bundle);
        }
    }

    /**
     * 当收到推送消息时调用
     */
    private void receiveNotice(Bundle bundle) {
        // The payload is nested: the extra is a JSON object whose "jsonData" member is itself a
        // JSON string holding the bean, for example {"jsonData":"{...}"}. A missing or empty extra
        // ends processing here.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // getString throws JSONException when "jsonData" is absent. The catch below logs it,
            // so a malformed push ends without any effect.
            String str = jsonObject.getString("jsonData");
            JPushOutBean bean = mGson.fromJson(str, JPushOutBean.class);
            // Gson returns null for an empty jsonData string. That case and a bean without a push
            // type both stop here, which keeps the equals calls below from seeing null.
            if (bean == null || TextUtils.isEmpty(bean.getPushType())) {
                return;
            }
            String PushType = bean.getPushType();

            //代表 抢单推送弹出弹框
            if (PushType.equals("TS006")) {
                // TS006 shows the modal dialog whatever screen is on top, and even when the app is
                // in the background.
                dialog(bean);
            } else if (PushType.equals("TS004")) {
                String topActivity = CommonUtils.getTopActivity(mContext);
                // TS004 is forwarded only while ListTwoActivity is the top activity. On any other
                // screen, or when the top activity can't be read, the push is dropped on receipt.
                if (!TextUtils.isEmpty(topActivity) && "com.dorvivia.yueyue.activity.ListTwoActivity".equals(topActivity)) {
                    // setPackage limits delivery of the "SEIVICE_ORDER" broadcast to this app. The
                    // whole bean travels under "info", so JPushOutBean must be Serializable or
                    // Parcelable for putExtra to accept it.
                    Intent stepintent = new Intent("SEIVICE_ORDER");
                    stepintent.setPackage(mContext.getPackageName());
                    stepintent.putExtra("info", bean);
                    mContext.sendBroadcast(stepintent);
                }

            } else if (PushType.equals("TS010")) {
                String topActivity = CommonUtils.getTopActivity(mContext);
                // TS010 follows the same pattern: it is sent as "CUSTOR_ORDER" only while
                // OrderTwoActivity is on top.
                if (!TextUtils.isEmpty(topActivity) && "com.dorvivia.yueyue.activity.OrderTwoActivity".equals(topActivity)) {
                    Intent stepintent = new Intent("CUSTOR_ORDER");
                    stepintent.setPackage(mContext.getPackageName());
                    stepintent.putExtra("info", bean);
                    mContext.sendBroadcast(stepintent);
                }
            }


        } catch (Exception e) {
            // Any exception from parsing or relaying is logged and swallowed here, so a bad push
            // cannot crash the receiver.
            e.printStackTrace();
        }
    }

    /**
     * 弹出抢单弹框的方法
     */
    private void dialog(JPushOutBean bean) {
        // Inflated without a parent because the view becomes the whole content of the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal_one, null);
        TextView content = (TextView) ViewHelper.findView(view, R.id.cotent);
        TextView btn = (TextView) ViewHelper.findView(view, R.id.sure);
        // On a press, the handler clears the order info preference, routes to DingDanOneActivity
        // according to the current screen, resets the rob state, and always dismisses the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores an empty value for "Order_Info_Key" in "Order_Info_ShareKey". This runs
                // before the try block, so it happens even if navigation later throws.
                SharedPreferencesUtil.setShareFlag(mContext, "Order_Info_ShareKey", "Order_Info_Key","");

                try {
                    // The background state is read again at click time, because the dialog can
                    // stay open while the app moves between foreground and background.
                    boolean isBackground = CommonUtils.isApplicationBroughtToBackground(mContext);
                    if (isBackground) {

                        // From the background, the target is named by the package-name resource
                        // plus the class name and started in a new task. The floating window
                        // service is then stopped if its instance still exists.
                        ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.DingDanOneActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        //如果浮窗还在就关闭
                        if (SuspensionWindowService.instance() != null) {
                            SuspensionWindowService.instance().stopSelf();
                        }

                    } else {

                        String topActivity = CommonUtils.getTopActivity(mContext);
                        // When OrderTwoActivity is on top, DingDanOneActivity is started first and
                        // OrderTwoActivity is then finished. This branch leaves the floating
                        // window service running.
                        if (topActivity.equals("com.dorvivia.yueyue.activity.OrderTwoActivity")) {
                            //跳的抢单一列表界面
                            Intent intent1 = new Intent(mContext, DingDanOneActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent1);
                            //关闭抢单二
                            OrderTwoActivity.instance().finish();

                        } else {
                            // Any other foreground screen gets the same launch, followed by
                            // stopping the floating window service if an instance exists.
                            Intent intent = new Intent(mContext, DingDanOneActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            //如果浮窗还在就关闭
                            if (SuspensionWindowService.instance() != null) {
                                SuspensionWindowService.instance().stopSelf();
                            }
                        }
                    }

                    //更改抢单状态
                    if (WholeConfig.mLoginBean != null) {
                        WholeConfig.mLoginBean.setRobState("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block guarantees the dialog closes whether navigation succeeded
                    // or threw.
                    mDialog.dismiss();

                }


            }
        });
        if (!TextUtils.isEmpty(bean.getMessage())) {

        }
        content.setText(bean.getMessage());
        // Shown last, after the listener and text are in place. The returned dialog is kept in
        // mDialog so the click handler can dismiss it.
        mDialog = DialogUtils.showDialogAllPlace(mContext, view, false, false);
    }

    /**
     * 当消息被用户点击后调用
     */
    private void openNotification(Bundle bundle) {
        // Uses the same nested "jsonData" parsing and the same early returns as receiveNotice.
        // Here the push type decides which activity to open.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extras);
            String str = jsonObject.getString("jsonData");
            JPushOutBean bean = mGson.fromJson(str, JPushOutBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getPushType())) {
                return;
            }
            String PushType = bean.getPushType();

            //代表 系统消息
            if (PushType.equals("TS001")) {
                // TS001, TS002 and TS003 all open MessageDetailActivity, with "type" set to "1",
                // "2" or "3" and a title to match. In the foreground, TS001 launches even if that
                // screen is already on top.
                if (!mIsBackground) {
                    Intent intent = new Intent(mContext, MessageDetailActivity.class)
                            .putExtra("type", "1").putExtra("title", "系统消息");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver's context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                } else {

                    // In the background, the target is addressed through a ComponentName built
                    // from the package-name resource. The extras are the same as on the foreground
                    // path.
                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.MessageDetailActivity");
                    Intent intent = new Intent();
                    intent.putExtra("type", "1").putExtra("title", "系统消息");
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS002")) {
                if (!mIsBackground) {
                    //最上端的Activity
                    String topActivity = CommonUtils.getTopActivity(mContext);
                    // In the foreground, the launch is skipped when MessageDetailActivity is
                    // already on top, and also when the top activity comes back empty.
                    if (!TextUtils.isEmpty(topActivity) && !"com.dorvivia.yueyue.activity.MessageDetailActivity".equals(topActivity)) {
                        Intent intent = new Intent(mContext, MessageDetailActivity.class)
                                .putExtra("type", "2").putExtra("title", "收益提醒");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                } else {

                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.MessageDetailActivity");
                    Intent intent = new Intent();
                    intent.putExtra("type", "2").putExtra("title", "收益提醒");
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS003")) {
                if (!mIsBackground) {
                    //最上端的Activity
                    String topActivity = CommonUtils.getTopActivity(mContext);
                    // TS003 has the same guard as TS002. For example, if MessageDetailActivity is
                    // on top and the app is in the foreground, nothing happens; in the background
                    // it always launches.
                    if (!TextUtils.isEmpty(topActivity) && !"com.dorvivia.yueyue.activity.MessageDetailActivity".equals(topActivity)) {
                        Intent intent = new Intent(mContext, MessageDetailActivity.class)
                                .putExtra("type", "3").putExtra("title", "订单助手");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                } else {

                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.MessageDetailActivity");
                    Intent intent = new Intent();
                    intent.putExtra("type", "3").putExtra("title", "订单助手");
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS004")) {
                // The order id and people count each default to "" when missing, so the extras
                // never carry null.
                String orderid = "";
                if (!TextUtils.isEmpty(bean.getOrderID())) {
                    orderid = bean.getOrderID();
                }
                String peopleCount = "";
                if (!TextUtils.isEmpty(bean.getPeopleCount())) {
                    peopleCount = bean.getPeopleCount();
                }
                if (!mIsBackground) {
                    //最上端的Activity
                    String topActivity = CommonUtils.getTopActivity(mContext);
                    // The foreground path does not start ListTwoActivity again when it is already
                    // on top.
                    if (!TextUtils.isEmpty(topActivity) && !"com.dorvivia.yueyue.activity.ListTwoActivity".equals(topActivity)) {
                        Intent intent = new Intent(mContext, ListTwoActivity.class)
                                .putExtra("mOrderId", orderid).putExtra("PeopleCount", peopleCount);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {

                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.ListTwoActivity");
                    Intent intent = new Intent();
                    // The background launch passes the same two extras and applies no top-activity
                    // check.
                    intent.putExtra("mOrderId", orderid).putExtra("PeopleCount", peopleCount);
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS005")) {
                if (!mIsBackground) {
                    //最上端的Activity
                    String topActivity = CommonUtils.getTopActivity(mContext);
                    // TS005 and TS006 both open DingDanOneActivity. In the foreground they skip
                    // the launch when it is already on top.
                    if (!TextUtils.isEmpty(topActivity) && !"com.dorvivia.yueyue.activity.DingDanOneActivity".equals(topActivity)) {
                        Intent intent = new Intent(mContext, DingDanOneActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {

                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.DingDanOneActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS006")) {
                if (!mIsBackground) {
                    //最上端的Activity
                    String topActivity = CommonUtils.getTopActivity(mContext);
                    if (!TextUtils.isEmpty(topActivity) && !"com.dorvivia.yueyue.activity.DingDanOneActivity".equals(topActivity)) {
                        Intent intent = new Intent(mContext, DingDanOneActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {

                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.DingDanOneActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS007")) {
                // TS007 opens DingDanOneActivity only when the bean carries a non-empty message,
                // and it applies no top-activity check.
                if (!TextUtils.isEmpty(bean.getMessage())) {
                    if (!mIsBackground) {
                        Intent intent = new Intent(mContext, DingDanOneActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {

                        ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.DingDanOneActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }

            } else if (PushType.equals("TS008")) {

                // TS008 opens DingDanOneActivity with no message check and no top-activity check.
                if (!mIsBackground) {
                    Intent intent = new Intent(mContext, DingDanOneActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.DingDanOneActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS009")) {

                // TS009 and TS010 both open OrderMainActivity, with no guard on the current
                // screen.
                if (!mIsBackground) {
                    Intent intent = new Intent(mContext, OrderMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.OrderMainActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (PushType.equals("TS010")) {
                if (!mIsBackground) {
                    Intent intent = new Intent(mContext, OrderMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    ComponentName componentName = new ComponentName(mContext.getResources().getString(R.string.packagename), "com.dorvivia.yueyue.activity.OrderMainActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }


        } catch (Exception e) {
            // Parse and launch errors are logged and swallowed, so opening a malformed
            // notification does nothing.
            e.printStackTrace();
        }
    }
}

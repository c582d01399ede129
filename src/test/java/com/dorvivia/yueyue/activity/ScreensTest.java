/*
 * Opens every activity declared in the manifest once, each with extras built like its callers',
 * and checks that each one reaches RESUMED. Real data is made first: an order is placed through
 * CustomerMainModel and read back through CustorDingDanModel, and smaller beans are parsed from
 * JSON with Gson. Customer screens open under one login and provider screens under another. Every
 * class tried is collected and must equal the manifest's activity set, so a new activity with no
 * Intent here fails the test. Failures are gathered as text instead of thrown, so one run reports
 * every broken screen.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.bean.CustorOutOrder;
import com.dorvivia.yueyue.bean.ManagerOutBean;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.bean.OtherInforOutBean;
import com.dorvivia.yueyue.bean.ServantListOutBean;
import com.dorvivia.yueyue.bean.UpdateOnBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.model.CustomerMainModel;
import com.dorvivia.yueyue.mvp.model.CustorDingDanModel;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.TimerUtils;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import io.rong.imkit.RongIM;

/** Every screen in the manifest opens from an Intent like its callers' and reaches RESUMED. */
public class ScreensTest extends AppTestBase {

    /**
     * A single Gson instance, shared by bean and by the order parsing.
     */
    private static final Gson GSON = new Gson();

    /**
     * Extras come as name/value pairs: even positions are keys and odd positions are values. For
     * example, to(X, "type", 1, "data", order) puts int 1 under "type" and the order as
     * Serializable under "data". An odd count runs past the array end.
     */
    private static Intent to(Class<?> c, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            // Each branch picks the putExtra overload for the value's type, so the extra is stored
            // as a String, int or boolean. Any other value goes in through the Serializable cast,
            // which fails if the value is not Serializable.
            if (v instanceof String) i.putExtra((String) extras[k], (String) v);
            else if (v instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) v);
            else if (v instanceof Boolean) i.putExtra((String) extras[k], (boolean) (Boolean) v);
            else i.putExtra((String) extras[k], (Serializable) v);
        }
        return i;
    }

    /**
     * Gson.fromJson(String) reads leniently, which is why the single-quoted JSON with bare keys
     * used below parses.
     */
    private static <T> T bean(Class<T> c, String json) {
        return GSON.fromJson(json, c);
    }

    /** The call screen's timer and flags outlive it (statics); later tests start without them. */
    @After
    public void endCall() {
        // The timer is both cancelled and set to null, so the next test finds neither a running
        // timer nor a stale one.
        TimerUtils.cancle();
        TimerUtils.timers = null;
        WholeConfig.ISCONNECT = false;
        // Logs out of RongIM as well, so the next test does not find a connection left open.
        RongIM.getInstance().logout();
    }

    @Test
    public void everyScreenOpensFromItsCallersIntent() throws Exception {
        // The customer account; every Intent in the first list is opened under this login.
        loginAs("13800000001");
        // A published order as the order lists hand it on.
        call(cb -> new CustomerMainModel().order("1", "2030-01-01 10:00:00", "2.0", "北京 东城区 王府井 商场 逛街",
                "0", "2", "1", "200", "0", "116.4", "39.9", "1", "", cb));
        // Asks for page 1 with "10" per page and takes the first dataList entry. The order's real
        // ID, number and agreed time feed the pay, list, detail and cancel screens below.
        CustorOutOrder order = GSON.fromJson(call(cb -> new CustorDingDanModel().getCustorOrder(1, "-1", "10", "1", cb))
                .getJSONArray("dataList").getString(0), CustorOutOrder.class);
        OtherInforOutBean servant = bean(OtherInforOutBean.class, "{ID:'3',Name:'小雪',Sex:'0',Age:'22',CheckState:'2'}");
        String time = order.getAgreedTime();

        // MainTabActivity appears once with loginstep and once for each TabFlag from 1 to 3.
        List<Intent> customer = Arrays.asList(
                to(MainTabActivity.class, "loginstep", true), to(MainTabActivity.class, "TabFlag", 1),
                to(MainTabActivity.class, "TabFlag", 2), to(MainTabActivity.class, "TabFlag", 3),
                to(FirstActivity.class), to(GuideActivity.class), to(LoginActivity.class),
                to(RegisterActivity.class), to(XieYiActivity.class), to(ForgetPasswordActivity.class, "phone", "13800000001"),
                to(MainActivity.class), to(CustomerMainActivity.class), to(CustomerMainActivity.class, "data", order),
                to(WhatDoActivity.class), to(LocationActivity.class, "KEY_WORD", "商场"),
                to(LovePersonActivity.class, "Ids", ""), to(ChatTwoActivity.class, "type", 1),
                to(ServiceDetailActivity.class, "data", servant, "type", 1),
                to(ServiceDetailActivity.class, "data", servant, "type", 2, "chattype", 1),
                to(PayActivity.class, "type", "1", "orderId", order.getOrderID(), "orderNo", order.getOrderNo(), "starttime", time),
                to(PayActivity.class, "type", "2", "orderNo", order.getOrderNo(), "money", "100"),
                to(ListTwoActivity.class, "mOrderId", order.getOrderID(), "PeopleCount", "1", "time", time),
                to(DingDanOneActivity.class), to(DinDanDetailActivity.class, "data", order, "type", 2),
                to(AppraiseActivity.class, "data", order), to(CancleServiceActivity.class, "data", order),
                to(CancleServiceTwoActivity.class, "ids", new ArrayList<>(Arrays.asList("3")), "orderid", order.getOrderID()),
                to(TouSuActivity.class, "list", new ArrayList<>(Arrays.asList(bean(ServantListOutBean.class, "{ID:'3',Name:'小雪'}"))),
                        "orderid", order.getOrderID()),
                to(ShangActivity.class, "pRewordCustID", "3", "pOrderID", order.getOrderID()),
                to(CustorDetailActivity.class, "data", bean(MindOutBean.class, "{ID:'2',Name:'王芳',CustType:'1'}")),
                to(PersonInfoShowActivity.class), to(PerInfoEditActivity.class), to(NiChenEditActivity.class, "nichen", "李明"),
                to(VocationEditActivity.class, "vocation", ""), to(ApplyPersonInfoNichenActivity.class, "qianming", ""),
                to(LableEditActivity.class, "lable", ""), to(ApplyFirstActivity.class), to(ApplyPersonInfoActivity.class),
                to(VideoRecordingActivity1.class), to(VideoRecordingActivity.class),
                to(VideoPlayerActivity.class, "url", server.url() + "v.mp4", "type", "1", "imgUrl", ""),
                to(RealNameOneActivity.class), to(RealNameTwoActivity.class),
                to(BankPartActivity.class, "province", "北京", "city", "北京", "bankcode", "102"),
                to(WalletActivity.class), to(BillActivity.class), to(ChongZhiActivity.class, "money", "0"),
                to(TiXianActivity.class, "money", "0"),
                to(TiXianResultActivity.class, "bank", "中国工商银行", "carnum", "6222020200001234", "money", "100"),
                to(UpDateActivity.class), to(UpdateDetailActvity.class, "data", bean(UpdateOnBean.class,
                        "{LevelValue:'2',Money:'100',ImageUrl:''}"), "str", "升级"),
                to(ManagerActivity.class), to(ManagerDetailActivity.class, "data", bean(ManagerOutBean.class,
                        "{LevelName:'普通会员',CustCount:'2',LevelValue:'1'}")),
                to(MessageCenterActivity.class), to(MessageDetailActivity.class, "type", "1", "title", "系统消息"),
                to(SettingActivity.class), to(SettingNoticeActivity.class), to(SettingBlackListActivity.class),
                to(EditPasswordActivity.class), to(SettingUserReturnActivity.class), to(SettingAboutUsActivity.class),
                to(TuiJianFriendActivity.class),
                to(VideoChatDetailActivity.class, "type", 1, "time", "1", "money", "5", "headimg", "", "name", "小雪"),
                to(MyRongCallActivity.class, "conversationType", "private", "targetId", "3", "time", "1",
                        "headimg", "", "name", "小雪", "callAction", "ACTION_OUTGOING_CALL")
                        .setAction("io.rong.intent.action.voip.SINGLEVIDEO"));
        // Provider screens, opened after the switch to the provider login. DinDanDetailActivity is
        // opened here with type 1, while the customer list uses type 2.
        List<Intent> provider = Arrays.asList(
                to(MainTabActivity.class, "loginstep", true), to(OrderMainActivity.class), to(OrderTwoActivity.class),
                to(OrderTwoFilterActivity.class), to(OrderThreeActivity.class), to(ServiceChatOneActivity.class),
                to(DingDanOneActivity.class), to(DinDanDetailActivity.class, "data", order, "type", 1),
                to(OperateCancleActivity.class, "data", order),
                to(VideoChatDetailActivity.class, "type", 2, "time", "1", "money", "5", "headimg", "", "name", "李明"));

        // TreeSets make the manifest comparison independent of order, and a mismatch is shown in
        // sorted order.
        TreeSet<String> manifest = new TreeSet<>(), opened = new TreeSet<>();
        // GET_ACTIVITIES fills in the activities declared in the manifest. info.name is the fully
        // qualified class name, the same form as getComponent().getClassName().
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.dorvivia.yueyue", PackageManager.GET_ACTIVITIES).activities) {
            manifest.add(info.name);
        }
        List<String> failed = new ArrayList<>();
        for (Intent intent : customer) open(intent, failed, opened);
        loginAs("13900000001");
        // The provider login is active for these; a screen listed in both lists only adds its name
        // once to the set.
        for (Intent intent : provider) open(intent, failed, opened);
        // This checks coverage only: every declared activity must have been tried.
        assertEquals(manifest, opened);
        // Joining the messages makes an assertion failure print every broken screen at once, not
        // just the first.
        assertEquals("", String.join("\n", failed));
    }

    private static void open(Intent intent, List<String> failed, TreeSet<String> opened) {
        String name = intent.getComponent().getClassName();
        // The name is recorded before the attempt, so a screen that throws still counts toward
        // coverage and shows up in failed instead.
        opened.add(name);
        try {
            // setup() takes the activity through create, start and resume and makes it visible,
            // all on the main looper.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup();
            // Let the screen's first requests come back.
            for (int i = 0; i < 20; i++) {
                // Twenty rounds of a 10 ms sleep and a 10 ms idle, about 200 ms in total. The
                // sleep gives network threads real time to answer, and idleFor then runs the
                // main-looper work they posted.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // The stage comes from the lifecycle monitor. A screen that finished itself or was
            // paused during setup reports a stage other than RESUMED and is listed with that
            // stage.
            Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get());
            if (stage != Stage.RESUMED) failed.add(name + ": " + stage);
            // Tears the screen down so the next one starts without this one still resumed.
            controller.pause().stop().destroy();
        } catch (Throwable t) {
            StringBuilder sb = new StringBuilder(name + ": " + t);
            // Only frames from the app's own packages are kept, which keeps each report short.
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.dorvivia")) sb.append("\n    at ").append(e);
            }
            // Each cause is added as one line, without its stack.
            for (Throwable c = t.getCause(); c != null; c = c.getCause()) sb.append("\n  caused by ").append(c);
            failed.add(sb.toString());
        }
    }
}

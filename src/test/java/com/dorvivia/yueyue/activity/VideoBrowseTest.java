/*
 * Publishes providers in one or two cities and checks what a customer sees. This covers the three
 * browse tabs, the list when location fails, the profile pager with its video, following and
 * unfollowing, and blocking. Location failure is set through JVM system properties, which are
 * cleared in finally. Playback uses ShadowMediaPlayer with media info registered for the exact
 * server URL. Surface callbacks are fired by hand, since no real surface is made. Local helpers
 * send raw touch events and read rows by R.id.name.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;

import io.rong.imkit.RongIM;

/** Browsing, a profile and its video, following, blocking; 小雪 (北京) and 婷婷 (上海) publish. */
public class VideoBrowseTest extends VideoChatTestBase {

    @Test
    public void threeTabsListThePublishedProvidersOfTheCity() {
        publish("13900000001", "北京市");
        publish("13900000003", "上海市");
        ChatTwoActivity chat = browse(home("13800000001"));
        // Only the provider published in the customer's city shows in tabs 0 and 1. Tab 2 stays
        // empty because nothing is followed yet.
        assertEquals(Collections.singletonList("小雪"), names(chat, 0));
        assertEquals(Collections.singletonList("小雪"), names(chat, 1));
        assertEquals(Collections.emptyList(), names(chat, 2));
    }

    @Test
    public void withoutALocationEveryCityIsListed() {
        publish("13900000001", "北京市");
        publish("13900000003", "上海市");
        MainTabActivity main = home("13800000001");
        // These properties make the location lookup fail with this code and message. The toast
        // then carries the message, and tab 0 lists the providers of both cities.
        System.setProperty("yueyue.location.error", "12");
        System.setProperty("yueyue.location.detail", "缺少定位权限");
        try {
            ChatTwoActivity chat = browse(main);
            assertEquals("缺少定位权限", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("小雪", "婷婷"), names(chat, 0));
        } finally {
            System.clearProperty("yueyue.location.error");
            System.clearProperty("yueyue.location.detail");
        }
    }

    @Test
    public void profileShowsTagsAndPlaysTheVideoFromTheServersAddress() {
        // Players refuse calls in a wrong state, as on a device.
        ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        publish("13900000001", "北京市");
        ServiceDetailActivity detail = profile(browse(home("13800000001")), 0, 0);
        View video = page(detail, 0), info = page(detail, 1);
        assertEquals("小雪", ((TextView) info.findViewById(R.id.name)).getText().toString());
        LabelsView labels = info.findViewById(R.id.labels);
        // Three labels are shown; child 1 is the second label.
        assertEquals(3, labels.getChildCount());
        assertEquals("唱歌", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals("关注", ((TextView) info.findViewById(R.id.btn)).getText().toString());
        // An upward swipe turns the vertical pager from the video to the profile.
        ViewPager pager = detail.findViewById(R.id.viewpager);
        swipeUp(pager);
        assertEquals(1, pager.getCurrentItem());

        SurfaceView surface = video.findViewById(R.id.surfaceview);
        touch(surface);
        // With no media info and no surface yet, a touch only shows the loading toast.
        assertEquals("视频加载中", ShadowToast.getTextOfLatestToast());
        // The player knows only the server's file address of this provider's video.
        Uri uri = Uri.parse(WholeConfig.FtpLookAddress + "202402/10/3/3_video_1.mp4");
        // MediaInfo(5000, 10) gives a 5000 ms duration and a 10 ms preparation delay. It is
        // registered only for this URI, so a player pointed at any other address would find no
        // media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail, uri), new ShadowMediaPlayer.MediaInfo(5000, 10));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // No real surface is ever made, so surfaceCreated is sent to the registered callbacks by
        // hand.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        settle();
        touch(surface);
        // The first touch after preparing hides the cover; the next touch brings back the play
        // button.
        assertEquals(View.GONE, video.findViewById(R.id.face).getVisibility());
        touch(surface);
        assertEquals(View.VISIBLE, video.findViewById(R.id.play_btn).getVisibility());

        // Back on the profile (after a call), whose surface went away meanwhile, the video plays again.
        ActivityController<?> c = mOpen.get(mOpen.size() - 1).pause().stop();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceDestroyed(holder);
        }
        // The activity comes back to resumed before a new surface arrives, as on a device. The
        // touch must then play again, with the play button hidden.
        c.restart().start().resume();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        settle();
        touch(surface);
        assertEquals(View.GONE, video.findViewById(R.id.play_btn).getVisibility());
    }

    @Test
    public void followThenUnfollowShowsInTheLists() {
        publish("13900000001", "北京市");
        MainTabActivity main = home("13800000001");
        ChatTwoActivity chat = browse(main);
        ServiceDetailActivity detail = profile(chat, 0, 0);
        TextView btn = page(detail, 1).findViewById(R.id.btn);
        // The button text changes to 取消关注 only once the follow is answered, hence the wait.
        press(btn);
        waitFor(() -> "取消关注".equals(btn.getText().toString()));
        expect(Collections.singletonList("小雪"), () -> names(chat, 2));

        main.findViewById(R.id.main_tab_mind).performClick();
        PullToRefreshListView mind = main.findViewById(R.id.listview);
        expect(Collections.singletonList("小雪"), () -> names(mind));
        // From the follow tab the profile offers a private chat instead of the follow button.
        ListView list = mind.getRefreshableView();
        // Position 1 is the first followed provider, after the header.
        list.performItemClick(null, 1, 0);
        ServiceDetailActivity fromMind = next(main, ServiceDetailActivity.class);
        TextView chatBtn = page(fromMind, 1).findViewById(R.id.btn);
        assertEquals("聊天", chatBtn.getText().toString());
        press(chatBtn);
        // The chat opens a RongIM conversation with the provider whose ID is "3".
        assertEquals("3", RongIM.getInstance().getLastChatTargetId());

        // The first profile's button is still on screen; pressing it again unfollows.
        press(btn);
        waitFor(() -> "关注".equals(btn.getText().toString()));
        expect(Collections.emptyList(), () -> names(chat, 2));
        // The follow list is refreshed explicitly before the empty result is expected.
        mind.setRefreshing();
        expect(Collections.emptyList(), () -> names(mind));
    }

    @Test
    public void blockedProviderIsInTheBlacklistAndLeavesTheBrowseList() {
        publish("13900000001", "北京市");
        MainTabActivity main = home("13800000002");
        ChatTwoActivity chat = browse(main);
        ServiceDetailActivity detail = profile(chat, 0, 0);
        page(detail, 0).findViewById(R.id.more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's item shares the id R.id.more with the button that opened it.
        menu.findViewById(R.id.more).performClick();
        waitFor(detail::isFinishing);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // The closing profile hands result code 1 back to its caller.
        assertEquals(1, shadowOf(detail).getResultCode());

        main.findViewById(R.id.main_tab_mine).performClick();
        settle();
        main.findViewById(R.id.icon_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.rel_2).performClick();
        SettingBlackListActivity black = next(setting, SettingBlackListActivity.class);
        PullToRefreshListView list = black.findViewById(R.id.listview);
        expect(Collections.singletonList("小雪"), () -> names(list));

        // A fresh browse no longer lists the blocked provider.
        assertEquals(Collections.emptyList(), names(browse(main), 0));
    }

    private static void swipeUp(View v) {
        // Starts at the horizontal centre, three quarters of the way down.
        int x = v.getWidth() / 2, y = v.getHeight() * 3 / 4;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of a twentieth of the height each, half the height in total. For an 800 px
            // view, y goes from 600 down to 200 in steps of 40, and UP lands at 200.
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y - i * v.getHeight() / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y - v.getHeight() / 2, 0));
        settle();
    }

    private static void touch(View v) {
        // Sends only ACTION_DOWN at (1, 1), with no matching UP.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static java.util.List<String> names(PullToRefreshListView list) {
        // Reads the R.id.name text of each row through rows.
        return rows(list.getRefreshableView(), R.id.name);
    }
}

/*
 * Shared setup and navigation for the video-chat tests. Every activity is opened through open,
 * which builds it with Robolectric, runs the main looper briefly and records its controller so the
 * After step can tear it down along with any live call session. Steps chain by consuming the
 * intent a screen started: next checks the target class and opens it, and home, browse and profile
 * compose these steps into the path from login to a provider's profile. Location is given to the
 * app through the "yueyue.location.city" system property, which publish sets only while it runs.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.fragment.ServiceDetailFragment1;
import com.dorvivia.yueyue.fragment.ServiceDetailFragment2;
import com.dorvivia.yueyue.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.calllib.RongCallClient;

/** Shared steps of the video-chat tests: the home tab, publishing, opening the next screen. */
abstract class VideoChatTestBase extends AppTestBase {
    /**
     * Every controller open has built, in order, so closeScreens can destroy them all.
     */
    final List<ActivityController<?>> mOpen = new ArrayList<>();

    @Before
    public void resetVideoState() {
        // Location permissions are granted up front so the screens never stop on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Cleared so no city is left over from an earlier test; publish sets and clears it again.
        System.clearProperty("yueyue.location.city");
        // The default price; tests that need another price set it after this runs.
        WholeConfig.mChatMoney = "1";
        WholeConfig.ISCONNECT = false;
    }

    /** Closes what a test left open, so no call or receiver outlives it. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : mOpen) {
            try {
                // Each screen goes through pause, stop and destroy so its receivers and calls are
                // released.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        if (RongCallClient.getInstance().getCallSession() != null) {
            // A call still open would carry its session into the next test.
            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
        }
    }

    /** Runs the main looper, and its clock, for a moment (layout passes and posted work). */
    static void settle() {
        // Advances the looper's clock by 100 ms and runs what is due, letting layout passes and
        // posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        mOpen.add(controller);
        settle();
        return controller.get();
    }

    /** The home tabs, once the server's file address (S1050) and the chat connection are there. */
    MainTabActivity home(String phone) {
        loginAs(phone);
        MainTabActivity main = open(MainTabActivity.class, new Intent().putExtra("loginstep", true));
        // Both are set by replies the tabs request on start; screens opened earlier would lack the
        // file address or the connection.
        waitFor(() -> WholeConfig.FtpLookAddress != null && WholeConfig.FirstGetInfoSuccess);
        settle();
        return main;
    }

    /** Starts the screen the given one asked for. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so each started screen is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** A provider publishes itself for video chat from the city given. */
    void publish(String phone, String city) {
        loginAs(phone);
        // Set before the screen opens, so its location lookup finds this city.
        System.setProperty("yueyue.location.city", city);
        ServiceChatOneActivity a = open(ServiceChatOneActivity.class, new Intent());
        press(a.findViewById(R.id.btn));
        // Publishing finishes the screen once the server has replied.
        waitFor(a::isFinishing);
        System.clearProperty("yueyue.location.city");
    }

    /** The video-chat screen opened from the home tab. */
    ChatTwoActivity browse(MainTabActivity main) {
        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        main.findViewById(R.id.customer_video_in).performClick();
        return next(main, ChatTwoActivity.class);
    }

    /** Selects tab 0..2 of the video-chat screen and returns its grid. */
    static GridView grid(ChatTwoActivity chat, int tab) {
        // 0 picks part_1, 1 part_2, any other value part_3.
        chat.findViewById(tab == 0 ? R.id.part_1 : tab == 1 ? R.id.part_2 : R.id.part_3).performClick();
        settle();
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            // The fragment's "type" argument counts from 1, so tab 0 matches type 1.
            if (f.getArguments().getInt("type") == tab + 1) {
                return ((PullToRefreshGridView) f.getView().findViewById(R.id.gridview)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The names a tab lists, once its first reply is there. */
    static List<String> names(ChatTwoActivity chat, int tab) {
        GridView g = grid(chat, tab);
        waitFor(() -> g.getAdapter() != null);
        return rows(g, R.id.name);
    }

    /** Waits until the list reads as expected (a reload's reply may still be on its way). */
    static void expect(List<String> expected, Callable<List<String>> actual) {
        try {
            // Polls until the lists match, since a reload's reply may still be on its way.
            waitFor(() -> expected.equals(actual.call()));
        } catch (AssertionError e) {
            try {
                // On timeout, asserting again gives a message showing both lists; if they match by
                // now the original timeout is rethrown, and if reading the list throws, that is
                // wrapped.
                assertEquals(expected, actual.call());
            } catch (Exception x) {
                throw new AssertionError(x);
            }
            throw e;
        }
    }

    /** A provider's profile opened from a tab's row. */
    ServiceDetailActivity profile(ChatTwoActivity chat, int tab, int row) {
        GridView g = grid(chat, tab);
        waitFor(() -> g.getAdapter() != null);
        // The row index is passed as both position and id.
        g.performItemClick(null, row, row);
        return next(chat, ServiceDetailActivity.class);
    }

    /** Page 0 (video) or 1 (profile) of a provider's profile. */
    static View page(ServiceDetailActivity detail, int index) {
        Class<?> c = index == 0 ? ServiceDetailFragment1.class : ServiceDetailFragment2.class;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** A fresh press (Utils.isFastClick drops a second press within a second). */
    static void press(View v) {
        // Clears the fast-click guard first, so two presses within a second both count.
        forgetLastClick();
        v.performClick();
    }

    /** The texts of the views with this id in the rows an adapter view shows. */
    static List<String> rows(AdapterView<?> list, int id) {
        // Lets pending replies and layout finish before reading the adapter.
        settle();
        List<String> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Rows with a negative view type, such as Adapter.IGNORE_ITEM_VIEW_TYPE, are skipped.
            if (a.getItemViewType(i) >= 0) {
                // A new row is built for each item, since no convert view is passed.
                View row = a.getView(i, null, list);
                out.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return out;
    }
}

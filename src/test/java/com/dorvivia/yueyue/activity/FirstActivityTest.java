/*
 * Drives the splash, guide and main-tab screens under Robolectric, advancing the paused main
 * looper by hand so that posted timers and clicks run at known points. splash() returns the intent
 * the splash started, guide() parks the guide on its button page, and tap() sends raw touch events
 * so that a disabled button really ignores them. The first test relies on state left by finishing
 * the guide, because a second splash in the same test goes straight to the main tabs. The login
 * test instead waits on WholeConfig flags that server replies set.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.WholeConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The splash opens the guide on a first run, else the main tabs; the guide's button needs its box ticked. */
public class FirstActivityTest extends AppTestBase {

    /** Starts the splash and lets its one-second timer run; returns what it opened. */
    private static Intent splash() {
        // setup() takes the splash through create, start and resume, but its one-second timer is
        // only posted, so nothing has been started yet.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Moving the looper clock forward 1000 ms fires the timer. With any shorter idle,
        // isFinishing is still false and no started activity is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(first.isFinishing());
        return shadowOf(first).getNextStartedActivity();
    }

    /** The guide on its last page, where its box and button show. */
    private static GuideActivity guide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Idling lets the page switch to index 2 lay out, so isShown below reflects that page and
        // not the first one.
        shadowOf(Looper.getMainLooper()).idle();
        // Guards the helper itself: if it did not reach the page with the button, every later tap
        // would silently hit an invisible view.
        assertTrue(guide.findViewById(R.id.btn).isShown());
        return guide;
    }

    /** A finger's tap (down, up), which a disabled view ignores. */
    private static void tap(View v) {
        // Both events share downTime t, and the up comes 50 ms later at the same point inside the
        // view, so the view treats the pair as a click. performClick would call the listener even
        // on a disabled view, which is why raw events are used.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click after ACTION_UP, so the listener only runs once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMainTabs(Intent intent) {
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail here instead of passing as tab 0.
        assertEquals(0, intent.getIntExtra("TabFlag", -1));
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainTabsAndASecondStartSkipsIt() {
        assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
        GuideActivity guide = guide();
        tap(guide.findViewById(R.id.btn));
        assertMainTabs(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());

        // The splash now skips the guide, so finishing the guide must have stored the first-run
        // mark.
        assertMainTabs(splash());
    }

    @Test
    public void splashRestoresTheSavedLoginAndChecksTheVersion() {
        loginAs("13800000001");
        // Clearing the in-memory login means that IsLogin can only become true again through the
        // splash restoring the saved login.
        WholeConfig.IsLogin = false;
        WholeConfig.mLoginBean = null;
        Robolectric.buildActivity(FirstActivity.class).setup();
        // This is checked right after setup with no waiting, so the restore happens during
        // creation, before any server reply.
        assertTrue(WholeConfig.IsLogin);
        // S1013 refreshes the profile, S1050 gives the file address the screens load images from.
        waitFor(() -> WholeConfig.FirstGetInfoSuccess && WholeConfig.FirstgetIVersion);
        // The name comes from the S1013 reply, so it is only checked after waitFor.
        assertEquals("李明", WholeConfig.mLoginBean.getName());
        // The expected address is built from the test server's port, so it tracks whatever port
        // the server bound.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/", WholeConfig.FtpLookAddress);
    }

    @Test
    public void guideButtonWorksOnlyWhileTheBoxIsTicked() {
        GuideActivity guide = guide();
        // This untaps the box, which starts ticked; the first test reaches the main tabs with a
        // single button tap.
        tap(guide.findViewById(R.id.layout_1));
        tap(guide.findViewById(R.id.btn));
        // Null means the tap on the unticked button started nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());
        tap(guide.findViewById(R.id.layout_1));
        tap(guide.findViewById(R.id.btn));
        assertMainTabs(shadowOf(guide).getNextStartedActivity());
    }
}

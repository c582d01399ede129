/*
 * Runs the app end to end on Robolectric against a local ReplacementServer, walking from the
 * launcher activity through each screen it starts and printing what each one shows. start() owns
 * the server for the whole walk and points the app at it through the yueyue.url system property.
 * run() lets real time and the main looper advance together so timers and network replies arrive,
 * and tap() and print() act on whichever activity is current. The walk follows the intent each
 * screen starts; on the guide screen, which starts nothing by itself, it pages to the end and
 * presses the button.
 */
package com.dorvivia.yueyue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.yueyue.activity.FirstActivity;
import com.dorvivia.yueyue.activity.GuideActivity;
import com.dorvivia.yueyue.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (not a test; surefire's default includes leave it out):
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * Plays the host: the replacement server on 127.0.0.1, the launcher activity, real time for its timer and
 * replies, and prints each screen that shows (activity class and the texts shown).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 is passed and the real address is read back through url(), so the property set
        // below carries whatever port the server got.
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("yueyue.url", server.url());
        try {
            Activity activity = Robolectric.buildActivity(FirstActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // At most 10 screens, so two screens that keep starting each other cannot loop
            // forever; a screen that starts nothing ends the walk.
            for (int screens = 0; activity != null && screens < 10; screens++) {
                run(1500);
                print(activity, "");
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // followed once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // The guide screen starts nothing until the user acts, so only that case pages and
                // taps.
                if (activity instanceof GuideActivity && next == null) {
                    // The user swipes to the last page and presses the button, the box as it is.
                    ViewPager pager = activity.findViewById(R.id.viewpager);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    run(100);
                    print(activity, " (last page)");
                    tap(activity.findViewById(R.id.btn));
                    next = shadowOf(activity).getNextStartedActivity();
                }
                // The next screen is built from the intent's component class and receives the
                // intent itself, so its extras arrive as they would on a device; the previous
                // activity is left as it is.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets real time pass on the main looper (timers and server replies). */
    private static void run(int ms) throws InterruptedException {
        // Steps of 10 ms: run(1500) makes 150 steps, and a value that is not a multiple of 10
        // rounds up, so run(15) waits 20 ms. The sleep gives background threads real time to
        // deliver replies, and idleFor then moves the paused main-looper clock by the same amount
        // so timers posted there come due.
        for (int i = 0; i < ms; i += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void tap(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Down and up at the same point in view coordinates, 50 ms apart, which the view takes as
        // a click; the run afterwards lets the click's work and any request it starts complete.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    private static void print(Activity activity, String note) {
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getName() + note + "\n");
        texts(activity.getWindow().getDecorView(), sb);
        System.out.print(sb);
    }

    private static void texts(View v, StringBuilder sb) {
        // isShown also checks the ancestors, so a hidden or gone subtree prints nothing at all.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && !TextUtils.isEmpty(((TextView) v).getText())) {
            // Line breaks become spaces so each text takes exactly one output line under the
            // header.
            sb.append("   ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

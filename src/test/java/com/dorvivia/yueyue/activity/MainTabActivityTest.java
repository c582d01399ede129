/*
 * Opens MainTabActivity with chosen extras and checks which tab button is selected and which
 * fragment is visible. It also checks the chat login through RongIM and the double-back exit.
 * Fragments are found by the tag "main_tab_" plus the index in TABS. The RongIM session and
 * WholeConfig.mISLoad outlive a test, so chatLoggedOut resets both before and after each one to
 * keep the tests independent.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvivia.yueyue.AppTestBase;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.config.WholeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

/** The main tabs — the tab TabFlag names, the chat connection, the Me tab and double back to exit. */
public class MainTabActivityTest extends AppTestBase {

    /**
     * The order matters: index i is both the TabFlag value and the suffix of the fragment tag
     * "main_tab_i".
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_message, R.id.main_tab_mind, R.id.main_tab_mine};

    @Before
    @After
    public void chatLoggedOut() {
        RongIM.getInstance().logout();
        // Without this reset, the mISLoad wait in the login test could pass on a flag left by an
        // earlier test.
        WholeConfig.mISLoad = false;
    }

    private static MainTabActivity open(Intent intent) {
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    @Test
    public void loginOpensTheTabOfTabFlagConnectsChatAndShowsTheUser() {
        LoginOutBean me = loginAs("13800000001");
        MainTabActivity main = open(new Intent().putExtra("TabFlag", 3).putExtra("loginstep", true));
        assertTabShown(main, 3);
        TextView name = main.findViewById(R.id.name);
        assertTrue(name.isShown());
        assertEquals("李明", name.getText().toString());
        // S1050 and S1013 come back; U1064 issues the token, RongIM.connect names the user it belongs to.
        waitFor(() -> WholeConfig.FirstgetIVersion && WholeConfig.FirstGetInfoSuccess && WholeConfig.mISLoad);
        // The chat session belongs to the logged-in user, so its id must equal the login bean's
        // ID.
        assertEquals(me.getID(), RongIM.getInstance().getCurrentUserId());
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Idling commits the fragment transaction that the click queued; without it, isVisible
            // would still show the previous tab.
            shadowOf(Looper.getMainLooper()).idle();
            assertTabShown(main, i);
        }
    }

    /** Only tab i is selected and only its page shows. */
    private static void assertTabShown(MainTabActivity main, int i) {
        // Checks every tab, not just i, so two selected buttons or two visible pages also fail.
        for (int k = 0; k < TABS.length; k++) {
            assertEquals(k == i, main.findViewById(TABS[k]).isSelected());
            assertEquals(k == i, main.getSupportFragmentManager().findFragmentByTag("main_tab_" + k).isVisible());
        }
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsExits() throws InterruptedException {
        // An activity built first lets the test check that exiting also finishes screens other
        // than the main tabs.
        SettingAboutUsActivity below = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        MainTabActivity main = open(new Intent().putExtra("TabFlag", 0));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast and arms the two-second window.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出约约", ShadowToast.getTextOfLatestToast());
        // The real sleep of 2.1 s puts the next press outside the window, so that press only
        // re-arms it and does not exit.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // This third press falls within two seconds of the second, so the activity finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        assertTrue(below.isFinishing());
    }
}

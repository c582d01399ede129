/*
 * Checks both branches of a click on the hall's shadow view. With overlay drawing allowed, the
 * click finishes OrderTwoActivity and starts a service by action, and the test resolves that
 * action to SuspensionWindowService and runs the service by hand. Tapping the service's last shown
 * view starts the hall again and stops the service, and destroying it clears instance() and
 * removes the view. Without the permission, the click shows a dialog that leads to the system
 * overlay settings instead, starts no service and leaves the hall open.
 */
package com.dorvivia.yueyue.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.OrderTwoActivity;
import com.dorvivia.yueyue.activity.ProviderHallBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/** The order hall folds into a floating window over other apps, and a tap on it goes back. */
public class SuspensionWindowServiceTest extends ProviderHallBase {

    @Test
    public void withTheOverlayPermissionTheHallBecomesAFloatingWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set before the click, which chooses the floating-window branch from it.
        ShadowSettings.setCanDrawOverlays(true);
        OrderTwoActivity hall = openHall();
        hall.findViewById(R.id.shadow).performClick();
        assertTrue(hall.isFinishing());
        // Robolectric only records a started service without running it, so the test builds and
        // drives it by hand below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.yueyue.SuspensionWindowService", start.getAction());
        // The manifest declares the service for that action.
        Intent byAction = new Intent(start.getAction()).setPackage(app.getPackageName());
        assertEquals(SuspensionWindowService.class.getName(),
                app.getPackageManager().resolveService(byAction, 0).serviceInfo.name);

        ServiceController<SuspensionWindowService> controller = Robolectric.buildService(SuspensionWindowService.class, start);
        // This calls create(), then sends one start command with flags 0 and start id 1.
        SuspensionWindowService service = controller.create().startCommand(0, 1).get();
        assertEquals(service, SuspensionWindowService.instance());
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> shown = windows.getViews();
        // The last view added is taken as the floating window this service put up.
        View window = shown.get(shown.size() - 1);
        window.performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderTwoActivity.class.getName(), back.getComponent().getClassName());
        // The tap both starts the hall again and makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service must clear instance() and take its view off the window manager.
        controller.destroy();
        assertNull(SuspensionWindowService.instance());
        assertFalse(windows.getViews().contains(window));
    }

    @Test
    public void withoutItTheHallAsksForThePermission() {
        ShadowSettings.setCanDrawOverlays(false);
        OrderTwoActivity hall = openHall();
        hall.findViewById(R.id.shadow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(hall.getString(R.string.notice15), ((TextView) dialog.findViewById(R.id.cotent)).getText().toString());
        dialog.findViewById(R.id.login).performClick();
        // The dialog's login button opens the system overlay-permission settings through
        // startActivityForResult.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(hall).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(hall.isFinishing());
    }
}

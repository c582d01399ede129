/*
 * Taps the home tab's order button as a provider and as a customer. For the provider it follows
 * the permission request, the start screen and the order hall, down to the distance shown for one
 * booked order. For the customer it expects a refusal both on the home screen and, when the start
 * screen is opened directly, from the server. Permissions are granted through the shadow
 * application, and each screen is built from the intent the previous one started.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dorvivia.yueyue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A provider starts taking orders from the home tab (U1017 with the location fix) and lands in the order hall. */
public class OrderMainActivityTest extends ProviderHallBase {

    @Test
    public void providerStartsTakingOrdersAtTheLocatedPosition() {
        // The 2.0 given here reappears as the hall's distance text, showing that the hall measures
        // from the recorded position.
        bookNear("1", 2.0);
        MainTabActivity home = home(PROVIDER, false);
        home.findViewById(R.id.service_yuehui_in_2).performClick();
        // Without the location permission the tap only asks for it (code 3); a later tap goes on.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action, and
        // nothing else is started after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // This runs before the second tap on the same button, between granting the permissions and
        // tapping again.
        forgetLastClick();
        home.findViewById(R.id.service_yuehui_in_2).performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderMainActivity.class.getName(), main.getComponent().getClassName());

        final OrderMainActivity start = Robolectric.buildActivity(OrderMainActivity.class, main).setup().get();
        // The start screen launches the hall only after its work completes, so the test waits for
        // a started intent instead of reading it at once.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // The start screen closes itself once it hands over to the hall.
        assertTrue(start.isFinishing());
        Intent two = shadowOf(start).getNextStartedActivity();
        assertEquals(OrderTwoActivity.class.getName(), two.getComponent().getClassName());

        // The hall measures the order's distance from the position U1017 recorded.
        final OrderTwoActivity hall = Robolectric.buildActivity(OrderTwoActivity.class, two).setup().get();
        // rows(hall) stays null until the order list has loaded.
        waitFor(() -> rows(hall) != null);
        assertEquals(1, rows(hall).getCount());
        TextView distance = rows(hall).getView(0, null, null).findViewById(R.id.distance);
        // The distance is shown with one decimal, e.g. 2.0 → "距您2.0km".
        assertEquals("距您2.0km", distance.getText().toString());
    }

    @Test
    public void customerIsRefusedByHomeAndByTheServer() {
        // Refused on the client side first: a toast is shown and no screen is started.
        MainTabActivity home = home(CUSTOMER, true);
        home.findViewById(R.id.service_yuehui_in_2).performClick();
        assertEquals("您还不是服务者，不能接单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Opened another way (the TS009 push), the server refuses and the screen only closes.
        ShadowToast.reset();
        // Built without any extras, so the refusal can only come from the server's reply.
        final OrderMainActivity start = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        waitFor(start::isFinishing);
        assertEquals("您还不是服务者，不能接单", ShadowToast.getTextOfLatestToast());
        // After the server's refusal, the screen closes without starting the hall.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}

/*
 * These tests drive the app's onboarding and gate screens under Robolectric. Each test opens a
 * screen, clicks its views and checks what it starts, the result code it sets, and what it writes
 * to the "wixio" shared preferences or to ActivityMain's static fields. One screen's started
 * intent is opened as the next screen, and that screen's result is handed back with receiveResult,
 * so a single test can walk a two-screen exchange. The server, app and helper methods come from
 * ServerTestBase.
 */
package com.solrarex.wixio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.solrarex.wixio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends ServerTestBase {
    /**
     * setup() drives the activity through create, start and resume, so its views are bound before
     * a test clicks them. A null intent leaves Robolectric to build a default launch intent.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void deviceTypeGoesThroughThePrivacyPolicyOnce() {
        // This is the same preferences file the screens write, so the later asserts see their
        // changes directly.
        SharedPreferences prefs = app.getSharedPreferences("wixio", Context.MODE_PRIVATE);
        ActivityWhichDevice which = open(ActivityWhichDevice.class, null);

        // No policy has been accepted yet, so choosing a type must start the policy screen instead
        // of recording the choice.
        which._parents.performClick();
        Intent policy = shadowOf(which).getNextStartedActivity();
        ActivityPrivacyPolicy shown = open(ActivityPrivacyPolicy.class, policy);
        assertEquals(View.VISIBLE, shown._accept.getVisibility());
        assertTrue(shown._policytext.getText().toString().startsWith("Privacy Policy:"));
        shown._decline.performClick();
        // Declining ends the policy screen with code 5. After that result is handed back, "type"
        // must still be unset and the chooser must stay open for another try.
        assertEquals(5, shadowOf(shown).getResultCode());
        shadowOf(which).receiveResult(policy, 5, shadowOf(shown).getResultIntent());
        assertFalse(prefs.contains("type"));
        assertFalse(which.isFinishing());

        which._parents.performClick();
        shown = open(ActivityPrivacyPolicy.class, shadowOf(which).getNextStartedActivity());
        shown._accept.performClick();
        // The code passed back is the same 5 as after declining, so acceptance can only come
        // through in the result intent.
        shadowOf(which).receiveResult(policy, 5, shadowOf(shown).getResultIntent());
        assertTrue(prefs.getBoolean("TOS", false));
        assertEquals("parents", prefs.getString("type", ""));
        // After acceptance the chooser stores TOS and the type, then returns 4 to its caller.
        assertEquals(4, shadowOf(which).getResultCode());

        // Accepted once: kids is chosen without the policy.
        which = open(ActivityWhichDevice.class, null);
        which._kids.performClick();
        // A null here proves the policy screen was skipped once TOS is stored.
        assertNull(shadowOf(which).getNextStartedActivity());
        assertEquals("kids", prefs.getString("type", ""));

        which._privacypolicy.performClick();
        shown = open(ActivityPrivacyPolicy.class, shadowOf(which).getNextStartedActivity());
        // Opened from the policy link, the screen is read-only: both buttons are hidden but still
        // take up layout space.
        assertEquals(View.INVISIBLE, shown._accept.getVisibility());
        assertEquals(View.INVISIBLE, shown._decline.getVisibility());
    }

    @Test
    public void finishButtonOpensCarouselAndBackStays() {
        ActivityFinish finish = open(ActivityFinish.class, null);
        // Back is swallowed, so Finish is the only way off this screen.
        finish.onBackPressed();
        assertFalse(finish.isFinishing());
        finish._finish.performClick();
        assertEquals(ActivityCarouselView.class.getName(), next(finish));
    }

    @Test
    public void carouselNextPagesThroughToTheDevicePage() {
        ActivityCarouselView carousel = open(ActivityCarouselView.class, null);
        assertEquals("Congratulations", carousel.title.getText().toString());
        // The first Next only turns the page and changes the title, and it starts nothing.
        carousel.next.performClick();
        assertEquals(1, carousel.carouselView.getCurrentItem());
        assertEquals("All activity is now supervised", carousel.title.getText().toString());
        assertNull(shadowOf(carousel).getNextStartedActivity());
        carousel.next.performClick();
        assertEquals("Close", carousel.next.getText().toString());
        // The second Next both relabels the button to Close and starts ActivityDevicePage. The
        // null check after it shows exactly one start.
        assertEquals(ActivityDevicePage.class.getName(), next(carousel));
        assertNull(shadowOf(carousel).getNextStartedActivity());
    }

    @Test
    public void blockScreenLeadsOnlyToLogin() {
        ActivityBlockApp block = open(ActivityBlockApp.class, null);
        // Back is swallowed here too, leaving the login button as the only way out.
        block.onBackPressed();
        assertFalse(block.isFinishing());
        block._loginButton.performClick();
        assertEquals(ActivityLogin.class.getName(), next(block));
    }

    @Test
    public void locationScreenAsksAndFinishesOnceGranted() {
        ActivityAppLocationServices_obsolete_notused screen = open(ActivityAppLocationServices_obsolete_notused.class, null);
        clickYes();
        // Answering yes in the first dialog must request fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // With request code 1 and a denial, the screen shows the "Location Permission" dialog
        // again and does not finish.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(screen.isFinishing());

        // The flag is set first so the test can see the grant path clear it as the screen
        // finishes.
        ActivityMain.activityapplocationservices = true;
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertFalse(ActivityMain.activityapplocationservices);
    }

    @Test
    public void deviceAdminGrantedIsTwoRefusedIsZero() {
        // These statics are set before ActivityDeviceAdmin is built, so the screen works against
        // the shadow device policy service.
        ActivityMain.devicePolicyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ActivityMain.devicePolicyAdmin = new ComponentName(app, ActivityDeviceAdmin.MyDevicePolicyReceiver.class);

        // The flag starts at 1. A refusal must turn it into 0 and an active admin into 2.
        ActivityMain.deviceadmin = 1;
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<ActivityDeviceAdmin> controller = Robolectric.buildActivity(ActivityDeviceAdmin.class).setup();
        ActivityDeviceAdmin admin = controller.get();
        clickYes();
        Intent ask = shadowOf(admin).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        // Cancelling the system add-admin screen leads to another dialog, and answering it leaves
        // the flag at 0.
        shadowOf(admin).receiveResult(ask, Activity.RESULT_CANCELED, null);
        clickYes();
        assertEquals(0, ActivityMain.deviceadmin);
        controller.destroy();
        // Destroying the screen must remove its pending checkAdmin callback from the handler.
        assertFalse(admin.handler.hasCallbacks(admin.checkAdmin));

        // Once the admin is active, a fresh screen records 2 and finishes right away without
        // asking.
        shadowOf(ActivityMain.devicePolicyManager).setActiveAdmin(ActivityMain.devicePolicyAdmin);
        admin = open(ActivityDeviceAdmin.class, null);
        assertEquals(2, ActivityMain.deviceadmin);
        assertTrue(admin.isFinishing());
    }
}

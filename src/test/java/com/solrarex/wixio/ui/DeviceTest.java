/*
 * Covers device setup and the device page against the StubServer. It lists the account's devices,
 * chooses a new or a replaced device, and installs the VPN profile under a checked name. It then
 * toggles protection and removes the device. Helpers build each screen, await its request and read
 * the rows the RecyclerView has laid out. The SharedPreferences file wixio holds the installed
 * device name and profile id.
 */
package com.solrarex.wixio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrarex.wixio.R;
import com.solrarex.wixio.ServerTestBase;
import com.solrarex.wixio.data.VpnProfileDataSource;
import com.solrarex.wixio.logic.AlwaysVPNService;
import com.solrarex.wixio.logic.VpnStateService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAppOpsManager;

public class DeviceTest extends ServerTestBase {
    SharedPreferences prefs() {
        return app.getSharedPreferences("wixio", Context.MODE_PRIVATE);
    }

    ActivityDeviceSetup devices(String... shown) throws Exception {
        ActivityDeviceSetup setup = Robolectric.buildActivity(ActivityDeviceSetup.class).setup().get();
        await(setup.web);
        RecyclerView list = setup.findViewById(R.id.my_recycler_view);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, which covers every row in these short lists.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList(shown), rows);
        return setup;
    }

    /**
     * Row 0 is NEW DEVICE, and later rows follow the account's devices.
     */
    void pick(ActivityDeviceSetup setup, int row) {
        ((RecyclerView) setup.findViewById(R.id.my_recycler_view)).getChildAt(row).performClick();
    }

    ActivityInstallProfile install(Intent intent, String name) throws Exception {
        ActivityInstallProfile install = Robolectric.buildActivity(ActivityInstallProfile.class, intent).setup().get();
        if (name != null) install._devicename.setText(name);
        install._install.performClick();
        if (install.web != null) {
            await(install.web);
            // The field is read afresh, so a second request started by the first reply's handler
            // is awaited too; without one, the second wait returns at once.
            await(install.web);
        }
        return install;
    }

    @Test
    public void newDeviceInstallsThroughToTheDevicePage() throws Exception {
        account("mum@home.org");
        // An account with no devices lists only the NEW DEVICE row.
        ActivityDeviceSetup setup = devices("NEW DEVICE");
        pick(setup, 0);
        await(setup.web);
        Intent intent = shadowOf(setup).getNextStartedActivity();
        // A new device is passed on with device_id 0.
        assertEquals("0", intent.getStringExtra("device_id"));

        ActivityInstallProfile install = install(intent, "Tablet");
        assertEquals(ActivityFinish.class.getName(), next(install));
        assertEquals(AlwaysVPNService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Tablet", prefs().getString("devicename", ""));
        // The stored mid is the same id that ActivityMain.mid holds, and that profile's gateway
        // comes from the install.
        assertEquals(ActivityMain.mid, prefs().getLong("mid", 0));
        VpnProfileDataSource source = new VpnProfileDataSource(app).open();
        assertEquals("127.0.0.1", source.getVpnProfile(ActivityMain.mid).getGateway());
        source.close();
        assertTrue(call("DEVICES").contains("\"devicename\":\"Tablet\""));

        ActivityDevicePage page = Robolectric.buildActivity(ActivityDevicePage.class).setup().get();
        assertEquals("Device name: Tablet", page._devicename.getText().toString());
    }

    @Test
    public void basicPlanAsksForSubscriptionAndReplacingAsksFirst() throws Exception {
        account("mum@home.org", "Phone");
        ActivityDeviceSetup setup = devices("NEW DEVICE", "Phone");
        pick(setup, 0);
        await(setup.web);
        // On this account's plan a new device is refused before any screen opens.
        assertTrue(alert().startsWith("Your account needs a subscription"));
        assertNull(shadowOf(setup).getNextStartedActivity());

        pick(setup, 1);
        // Choosing an existing device asks first; yes sends the check and then passes the device's
        // uuid on.
        assertTrue(alert().startsWith("Do you want to replace this device: Phone?"));
        clickYes();
        await(setup.web);
        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals("uuid-Phone", intent.getStringExtra("device_id"));
        // The existing names are passed upper-cased for the name check on the next screen.
        assertEquals(Arrays.asList("NEW DEVICE", "PHONE"), intent.getStringArrayListExtra("devices"));

        install(intent, null);
        // With no name typed, this device takes over Phone's entry, and the account now lists only
        // this-device named Phone.
        assertEquals("[{\"id\":\"this-device\",\"devicename\":\"Phone\"}]", call("DEVICES"));
    }

    @Test
    public void failedMembershipCheckLeavesTheNextReloadAList() throws Exception {
        account("mum@home.org", "Phone");
        ActivityController<ActivityDeviceSetup> controller = Robolectric.buildActivity(ActivityDeviceSetup.class).setup();
        ActivityDeviceSetup setup = controller.get();
        await(setup.web);
        // An expired password makes the membership check fail after the confirmation.
        ActivityMain.pswd = "expired";
        pick(setup, 1);
        clickYes();
        await(setup.web);
        assertEquals("You must login to do this.", alert());

        ActivityMain.pswd = "password1";
        // The failed check leaves no pending move: the reload starts nothing and still holds both
        // rows.
        controller.pause().resume();
        await(setup.web);
        assertNull(shadowOf(setup).getNextStartedActivity());
        // getItemCount counts the adapter's data, not only the laid-out rows.
        assertEquals(2, ((RecyclerView) setup.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void deviceNameMustBeGivenAndFree() throws Exception {
        account("mum@home.org", "Phone");
        Intent intent = new Intent(app, ActivityInstallProfile.class).putExtra("device", "NEW DEVICE").putExtra("device_id", "0")
                .putExtra("devices", new ArrayList<>(Arrays.asList("NEW DEVICE", "PHONE")));
        // A blank name is refused locally, before any request.
        assertNull(install(intent, " ").web);
        assertEquals("Please enter a name for this device", alert());
        // Names are compared without case, and NEW DEVICE counts as taken too.
        for (String taken : new String[]{"phone", "New Device"}) {
            assertNull(install(intent, taken).web);
            assertEquals("This name is already used by another device", alert());
        }
        // The replaced device's own name is free for its successor.
        intent.putExtra("device", "Phone").putExtra("device_id", "uuid-Phone");
        assertNotNull(install(intent, "phone").web);
    }

    @Test
    public void devicePageTogglesProtectionAndRemovesTheDevice() throws Exception {
        account("mum@home.org");
        call("PROVISION", ActivityMain.androiduuid, "Tablet", "0");
        ActivityMain.mid = storeProfile();

        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // Usage access starts denied, so the page opens the usage access settings on start.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<ActivityDevicePage> controller = Robolectric.buildActivity(ActivityDevicePage.class).setup();
        ActivityDevicePage page = controller.get();
        Intent usage = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        // Access granted there; the settings screen answers no result, so no failure alert.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The alert checked next is the earlier request for access, not a new one.
        shadowOf(page).receiveResult(usage, Activity.RESULT_CANCELED, null);
        assertTrue(alert().endsWith("Please enable it on the next screen."));
        await(page.web);
        assertEquals("Protection Disabled", page._protectionlevel.getText().toString());

        // Cleared so that the next started service is the one protection starts.
        shadowOf(app).clearStartedServices();
        page._protection.performClick();
        await(page.web);
        // Enabling first needs VPN consent; the started service is then run by hand to connect.
        assertNull(shadowOf(page).getNextStartedActivity().getComponent()); // the VPN consent screen
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AlwaysVPNService.class, started).create().startCommand(0, 1);
        // The page's next request is awaited before its labels are read.
        await(page.web);
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
        assertEquals("Protection Enabled", page._protectionlevel.getText().toString());
        assertEquals("Disable protection", page._protection.getText().toString());

        page._protection.performClick();
        await(page.web);
        // Two waits cover a follow-up request that the first reply may start.
        await(page.web);
        assertEquals(VpnStateService.State.DISABLED, state.getState());
        assertEquals("Protection Disabled", page._protectionlevel.getText().toString());

        // The return from the consent screen passes; a later resume asks for the password.
        controller.pause().resume();
        assertNull(shadowOf(page).getNextStartedActivity());
        controller.pause().resume();
        assertEquals(ActivityPassword.class.getName(), next(page));
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(ActivityLogin.class.getName(), next(page));
        page._view.performClick();
        assertEquals("https://portal.example", shadowOf(page).getNextStartedActivity().getDataString());
        page._privacypolicy.performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getBooleanExtra("nobuttons", false));

        page._remove.performClick();
        clickYes();
        await(page.web);
        VpnProfileDataSource source = new VpnProfileDataSource(app).open();
        // Removing deletes the stored profile once the confirmed request finishes.
        assertNull(source.getVpnProfile(ActivityMain.mid));
        source.close();
        assertEquals("Device has been removed.  You may remove the app.", alert());
        clickYes();
        assertEquals(ActivityMain.class.getName(), next(page));
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // Destroying the page releases exactly one service binding.
        controller.destroy();
        assertEquals(bound - 1, shadowOf(app).getBoundServiceConnections().size());

        // The server no longer knows this device: it asks for a login.
        page = Robolectric.buildActivity(ActivityDevicePage.class).setup().get();
        await(page.web);
        assertEquals("You must login to do this.", alert());
    }
}

package com.solrarex.wixio.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Display;

import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class AlwaysVPNServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(app.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootAndRestartStartVpnInForeground() {
        assertNull(broadcast(Intent.ACTION_BATTERY_LOW));
        assertNotNull(broadcast(BootDeviceReceiver.RESTART));
        Intent started = broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(AlwaysVPNService.class.getName(), started.getComponent().getClassName());

        // Started without an extra: the service uses the stored profile id
        VpnProfile profile = new VpnProfile();
        profile.setGateway("gw");
        profile.setUsername("user");
        profile.setPassword("pass");
        VpnProfileDataSource source = new VpnProfileDataSource(app).open();
        app.getSharedPreferences("wixio", 0).edit().putLong("mid", source.insertProfile(profile).getId()).commit();
        source.close();
        VpnStateService state = Robolectric.buildService(VpnStateService.class).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class), state.onBind(null));
        AlwaysVPNService service = Robolectric.buildService(AlwaysVPNService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setState(Display.STATE_OFF);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, ScreenReceiver.wasScreenOn);
        display.setState(Display.STATE_ON);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(1, ScreenReceiver.wasScreenOn);
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
    }

    @Test
    public void startAsksConsentAndStopWorksUnbound() {
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        AlwaysVPNService.startvpn(app, new VpnProfile());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
        assertNotNull(shadowOf(app).getNextStartedService());

        AlwaysVPNService.stopvpn(app, null);
        assertEquals(AlwaysVPNService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}

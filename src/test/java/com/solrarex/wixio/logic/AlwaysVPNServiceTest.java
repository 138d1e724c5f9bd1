/*
 * Checks how AlwaysVPNService is started and stopped: by broadcasts, by its own start and stop
 * helpers, and from a stored profile id, with the screen going off and on in between. Each
 * broadcast is delivered by idling the main looper and then dequeuing one started-service intent,
 * so the order of broadcasts and reads matters.
 */
package com.solrarex.wixio.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Display;

import com.solrarex.wixio.ServerTestBase;
import com.solrarex.wixio.data.VpnProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowVpnService;

public class AlwaysVPNServiceTest extends ServerTestBase {

    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(app.getMainLooper()).idle();
        // Null when no service was started; each call consumes one queued intent.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootAndRestartStartVpnInForeground() {
        assertNull(broadcast(Intent.ACTION_BATTERY_LOW));
        assertNotNull(broadcast(BootDeviceReceiver.RESTART));
        Intent started = broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(AlwaysVPNService.class.getName(), started.getComponent().getClassName());

        // Started without an extra: the service uses the stored profile id
        app.getSharedPreferences("wixio", 0).edit().putLong("mid", storeProfile()).commit();
        AlwaysVPNService service = Robolectric.buildService(AlwaysVPNService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setState(Display.STATE_OFF);
        broadcast(Intent.ACTION_SCREEN_OFF);
        // wasScreenOn follows the display state, 0 when off and 1 when on, while the connection
        // stays CONNECTED across both.
        assertEquals(0, ScreenReceiver.wasScreenOn);
        display.setState(Display.STATE_ON);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(1, ScreenReceiver.wasScreenOn);
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
    }

    @Test
    public void startAsksConsentAndStopWorksUnbound() {
        // A non-null prepare result means consent is still needed.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        AlwaysVPNService.startvpn(app, new VpnProfile());
        // The consent screen is started from an application context, which needs the new-task
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
        assertNotNull(shadowOf(app).getNextStartedService());

        // No binding exists here, yet the service is still stopped.
        AlwaysVPNService.stopvpn(app, null);
        assertEquals(AlwaysVPNService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}

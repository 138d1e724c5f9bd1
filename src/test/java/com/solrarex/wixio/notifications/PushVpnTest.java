/*
 * Checks that a push whose message says install starts AlwaysVPNService with ActivityMain.mid's
 * profile, and that one saying remove disables the VPN and stops the service.
 */
package com.solrarex.wixio.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.solrarex.wixio.ServerTestBase;
import com.solrarex.wixio.logic.AlwaysVPNService;
import com.solrarex.wixio.logic.VpnStateService;
import com.solrarex.wixio.ui.ActivityMain;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushVpnTest extends ServerTestBase {
    private static RemoteMessage message(String key, String value) {
        return new RemoteMessage.Builder("x@fcm.googleapis.com").addData(key, value).build();
    }

    @Test
    public void pushInstallsAndRemovesVpn() {
        ActivityMain.mid = storeProfile();
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Idling and then clearing drops anything queued while the service was created, so later
        // reads see only what the pushes start.
        shadowOf(app.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();

        fcm.onMessageReceived(message("other", "install"));
        // Data under any key other than message is ignored.
        assertNull(shadowOf(app).getNextStartedService());

        fcm.onMessageReceived(message("message", "install"));
        Intent started = shadowOf(app).getNextStartedService();
        // The started intent is run by hand, since Robolectric does not create services from it.
        Robolectric.buildService(AlwaysVPNService.class, started).create().startCommand(0, 1);
        shadowOf(app.getMainLooper()).idle();
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
        assertEquals(ActivityMain.mid, state.getProfile().getId());

        fcm.onMessageReceived(message("message", "remove"));
        // remove takes effect at once, with no looper idle needed.
        assertEquals(VpnStateService.State.DISABLED, state.getState());
        assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
    }
}

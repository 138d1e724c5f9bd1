/*
 * Checks that a fetchsuspend push makes the messaging service ask the server for this device's
 * suspend flags and rebuild ActivityMain.stopapps from them.
 */
package com.solrarex.wixio.notifications;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;
import com.solrarex.wixio.ServerTestBase;
import com.solrarex.wixio.ui.ActivityMain;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushSuspendTest extends ServerTestBase {
    void push(MyFirebaseMessagingService s) throws Exception {
        s.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("message", "fetchsuspend").build());
        // The service's own request must finish and its callback run before stopapps is read.
        await(s.web);
    }

    @Test
    public void fetchsuspendFollowsServerFlags() throws Exception {
        account("mum@home.org");
        call("PROVISION", ActivityMain.androiduuid, "Tablet", "0");
        // stopapps is static and carries over from other tests.
        ActivityMain.stopapps.clear();
        MyFirebaseMessagingService s = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        call("SETSUSPEND", ActivityMain.androiduuid, "0", "false");
        push(s);
        assertEquals(Arrays.asList("com.android.chrome"), ActivityMain.stopapps);

        call("SETSUSPEND", ActivityMain.androiduuid, "0", "true");
        call("SETSUSPEND", ActivityMain.androiduuid, "1", "false");
        push(s);
        // Only the second package remains, so the list is rebuilt on each push, with flag 0 tied
        // to the first package and flag 1 to this one.
        assertEquals(Arrays.asList("com.android.vending"), ActivityMain.stopapps);
    }
}

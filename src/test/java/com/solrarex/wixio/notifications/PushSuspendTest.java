package com.solrarex.wixio.notifications;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.google.firebase.messaging.RemoteMessage;
import com.solrarex.wixio.logic.VpnStateService;
import com.solrarex.wixio.ui.ActivityMain;
import com.solrarex.wixio.utils.Web;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushSuspendTest {
    StubServer server;
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        server.stop();
    }

    void call(String... command) throws Exception {
        Web w = new Web(app);
        w.delegate = () -> { };
        w.execute(command).get(5, SECONDS);
    }

    void push(MyFirebaseMessagingService s) throws Exception {
        s.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("message", "fetchsuspend").build());
        s.web.get(5, SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fetchsuspendFollowsServerFlags() throws Exception {
        server = new StubServer(8089);
        server.start();
        ActivityMain.androiduuid = "dev-1";
        ActivityMain.email = "mum@home.org";
        ActivityMain.pswd = "password1";
        ActivityMain.stopapps.clear();
        call("SIGNUP", "mum@home.org", "password1");
        call("PROVISION", "dev-1", "Tablet", "0");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class),
                Robolectric.buildService(VpnStateService.class).create().get().onBind(null));
        MyFirebaseMessagingService s = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        call("SETSUSPEND", "dev-1", "0", "false");
        push(s);
        assertEquals(Arrays.asList("com.android.chrome"), ActivityMain.stopapps);

        call("SETSUSPEND", "dev-1", "0", "true");
        call("SETSUSPEND", "dev-1", "1", "false");
        push(s);
        assertEquals(Arrays.asList("com.android.vending"), ActivityMain.stopapps);
    }
}

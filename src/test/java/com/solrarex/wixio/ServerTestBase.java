/*
 * Shared setup for tests that talk to the StubServer. Before each test it starts a new server on
 * port 8089, resets ActivityMain's static device id and credentials, and binds a created
 * VpnStateService so activities reach it. After each test the server is stopped. The helpers send
 * commands, create accounts, store profiles and read Robolectric's shadows for started activities
 * and alerts.
 */
package com.solrarex.wixio;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;
import com.solrarex.wixio.logic.VpnStateService;
import com.solrarex.wixio.ui.ActivityMain;
import com.solrarex.wixio.utils.Web;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Runs each test against a fresh stub server, with the VPN state service bound as the host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StubServer server;
    protected Application app = RuntimeEnvironment.getApplication();
    protected VpnStateService state;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(8089);
        server.start();
        ActivityMain.androiduuid = "this-device";
        // These statics outlive a test, so they are reset here to a blank account.
        ActivityMain.email = ActivityMain.pswd = "";
        state = Robolectric.buildService(VpnStateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class), state.onBind(null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends a command as the app would (as ActivityMain's account and device) and waits for it. */
    protected String call(String... command) throws Exception {
        Web web = new Web(app);
        web.delegate = () -> { };
        // get() returns doInBackground's result directly, which is the reply body or null. The
        // delegate does nothing, but onPostExecute calls it, so it must not be null.
        return web.execute(command).get(5, SECONDS);
    }

    /** An account that owns a device of another uuid for each name given. */
    protected void account(String email, String... devices) throws Exception {
        call("SIGNUP", email, "password1");
        // SIGNUP only fills the pending _email and _pswd, so the credentials are set here for the
        // PROVISION calls and for the test that follows.
        ActivityMain.email = email;
        ActivityMain.pswd = "password1";
        // E.g. account(email, "Phone") provisions device uuid-Phone named Phone.
        for (String name : devices) call("PROVISION", "uuid-" + name, name, "0");
    }

    /** Stores a VPN profile and returns its id. */
    protected long storeProfile() {
        VpnProfile profile = new VpnProfile();
        profile.setGateway("127.0.0.1");
        profile.setUsername("user");
        profile.setPassword("secret");
        VpnProfileDataSource source = new VpnProfileDataSource(app).open();
        source.insertProfile(profile);
        source.close();
        // The id is read back from the same object after insertion.
        return profile.getId();
    }

    /** Waits for the request in flight and runs its result on the main thread. */
    protected static void await(Web web) throws Exception {
        web.get(5, SECONDS);
        // get() only finishes the background part; idling the main looper then runs onPostExecute
        // and the delegate.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void clickYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

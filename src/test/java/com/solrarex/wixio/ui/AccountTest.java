/*
 * Walks the account flows against the StubServer: the first start and device-type choice, login,
 * signup and the password gate. Results from Web requests are applied by awaiting the activity's
 * web field. The alert helpers read the latest dialog, so each assertion must follow the action
 * that raised it.
 */
package com.solrarex.wixio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.solrarex.wixio.ServerTestBase;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends ServerTestBase {
    ActivityLogin login(String email, String password) throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login._emailText.setText(email);
        login._passwordText.setText(password);
        login._loginButton.performClick();
        // web stays null when the form is rejected before any request, so there is nothing to wait
        // for.
        if (login.web != null) await(login.web);
        return login;
    }

    @Test
    public void startAsksTypeThenDeviceAdminAndLogin() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Intent which = shadowOf(main).getNextStartedActivity();
        // With no device type stored, the first start asks for one.
        assertEquals(ActivityWhichDevice.class.getName(), which.getComponent().getClassName());
        String uuid = ActivityMain.androiduuid;
        assertFalse(uuid.isEmpty());

        app.getSharedPreferences("wixio", Context.MODE_PRIVATE).edit().putString("type", "kids").apply();
        // Returning from the choice with a stored type starts both login and device admin; their
        // order is not fixed, hence the sets.
        shadowOf(main).receiveResult(which, 4, new Intent());
        assertEquals(new HashSet<>(Arrays.asList(ActivityLogin.class.getName(), ActivityDeviceAdmin.class.getName())),
                new HashSet<>(Arrays.asList(next(main), next(main))));
        assertTrue(main.isFinishing());

        // The device keeps its id; once a profile is stored the start opens the device page.
        app.getSharedPreferences("wixio", Context.MODE_PRIVATE).edit().putLong("mid", storeProfile()).apply();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(uuid, ActivityMain.androiduuid);
        assertEquals(ActivityDevicePage.class.getName(), next(main));
        // devicePolicyAdmin names the receiver nested in ActivityDeviceAdmin.
        assertEquals(ActivityDeviceAdmin.MyDevicePolicyReceiver.class.getName(), ActivityMain.devicePolicyAdmin.getClassName());
    }

    @Test
    public void loginReachesTheDeviceList() throws Exception {
        account("mum@home.org");
        // Cleared so that only the login itself can set the credentials checked below.
        ActivityMain.email = ActivityMain.pswd = "";
        ActivityLogin login = login("mum@home.org", "password1");
        assertEquals(ActivityDeviceSetup.class.getName(), next(login));
        assertEquals("mum@home.org", ActivityMain.email);
        // The credentials LOGIN kept pending are now the active ones.
        assertEquals("password1", ActivityMain.pswd);
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyFields() throws Exception {
        account("mum@home.org");
        ActivityLogin login = login("mum@home.org", "password2");
        assertEquals("Login failed", alert());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = login("mum@home.org", "");
        // An empty password is caught locally, so no request is sent.
        assertNull(login.web);
        assertEquals("Please enter your email and password", alert());

        // With the server down, Web returns null, which the screen reports as a connection error
        // rather than as a refused login.
        server.stop();
        login("mum@home.org", "password1");
        assertEquals("Wixio could not reach its server.  Please check the connection and try again.", alert());
    }

    @Test
    public void signupLinkCreatesAndLogsInTheAccount() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The link starts ActivitySignup for a result; that intent is replayed below.
        login._signupLink.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ActivitySignup signup = Robolectric.buildActivity(ActivitySignup.class, intent).setup().get();
        signup._emailText.setText("dad@home.org");
        signup._passwordText.setText("password9");
        signup._repeat_passwordText.setText("password9");
        signup._signupButton.performClick();
        await(signup.web);

        // Robolectric does not pass results between activities, so the signup screen's result is
        // handed to login by hand.
        shadowOf(login).receiveResult(intent, shadowOf(signup).getResultCode(), shadowOf(signup).getResultIntent());
        assertEquals(ActivityDeviceSetup.class.getName(), next(login));
        assertEquals("dad@home.org", ActivityMain.email);
        // MEMBERSHIP now goes out with the new account's credentials, and its reply is B.
        assertEquals("B", call("MEMBERSHIP"));
    }

    @Test
    public void passwordGateLetsOnlyTheAccountPasswordThrough() throws Exception {
        account("mum@home.org");
        // This device is provisioned to the account before the credentials are cleared.
        call("PROVISION", ActivityMain.androiduuid, "Tablet", "0");
        // After a restart the account's email is not known.
        ActivityMain.email = ActivityMain.pswd = "";
        ActivityPassword gate = Robolectric.buildActivity(ActivityPassword.class).setup().get();
        gate._passwordText.setText("password2");
        gate._unlockButton.performClick();
        await(gate.web);
        assertEquals("Wrong password", alert());
        // A wrong password keeps the gate open, and the right one finishes it.
        assertFalse(gate.isFinishing());

        gate._passwordText.setText("password1");
        gate._unlockButton.performClick();
        await(gate.web);
        assertTrue(gate.isFinishing());
    }
}

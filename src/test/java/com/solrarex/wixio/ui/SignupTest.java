/*
 * These tests check the signup form against the test server. The signup helper fills the three
 * fields, clicks the button and waits for the request only when the screen created one. Each test
 * then reads the outcome from the result code, ActivityMain's statics or the latest alert, and a
 * null web means validation stopped the form before sending.
 */
package com.solrarex.wixio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrarex.wixio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignupTest extends ServerTestBase {
    ActivitySignup signup(String email, String pw, String repeat) throws Exception {
        ActivitySignup a = Robolectric.buildActivity(ActivitySignup.class).setup().get();
        a._emailText.setText(email);
        a._passwordText.setText(pw);
        a._repeat_passwordText.setText(repeat);
        a._signupButton.performClick();
        // web stays null when validation fails, so there is nothing to await. The form tests rely
        // on that null to prove no request went out.
        if (a.web != null) await(a.web);
        return a;
    }

    @Test
    public void newEmailSignsUpAndSameEmailExists() throws Exception {
        ActivitySignup a = signup("kid@home.org", "password1", "password1");
        // A new email returns code 6 and leaves the entered credentials in ActivityMain.
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals("kid@home.org", ActivityMain.email);
        assertEquals("password1", ActivityMain.pswd);
        signup("kid@home.org", "password2", "password2");
        assertEquals("Email already exists", alert());
    }

    @Test
    public void badFormShowsItsAlertAndSendsNothing() throws Exception {
        // Each row holds email, password, repeat and the alert expected for that mistake. The
        // checks cover an empty or incomplete email, a mismatched repeat, and a password under 8
        // characters.
        String[][] cases = {
                {"", "password1", "password1", "Please enter a valid email address"},
                {"kid@", "password1", "password1", "Please enter a valid email address"},
                {"kid@home.org", "password1", "password2", "Passwords do not match"},
                {"kid@home.org", "short", "short", "Password needs to be at least 8 characters"}};
        for (String[] c : cases) {
            assertNull(signup(c[0], c[1], c[2]).web);
            assertEquals(c[3], alert());
        }
    }

    @Test
    public void noServerIsACommunicationIssue() throws Exception {
        // With the server stopped, no reply arrives, so server_response stays null, a
        // Communication Issue alert appears and the result stays cancelled.
        server.stop();
        ActivitySignup a = signup("kid@home.org", "password1", "password1");
        assertNull(a.web.server_response);
        assertEquals("Communication Issue", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}

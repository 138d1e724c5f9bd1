/*
 * These tests check two reply parsers in Utilities by setting server_response on one Web object by
 * hand, with no server involved. Robolectric supplies the application context that Web is built
 * with.
 */
package com.solrarex.wixio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    Web web = new Web(RuntimeEnvironment.getApplication());

    @Test
    public void vpnStatusIsOneOnlyForOne() {
        // A trailing newline still reads as 1. Every other reply, including an empty one, must
        // give something other than 1.
        web.server_response = "1\n";
        assertEquals(1, Utilities.process_vpnstatus(web));
        for (String reply : new String[]{"0", "invalid", ""}) {
            web.server_response = reply;
            assertTrue(Utilities.process_vpnstatus(web) != 1);
        }
    }

    @Test
    public void suspendReadsFlagByIndexAndAllowsWhenUnreadable() {
        // The index picks one flag from the list. An index past the end, or a reply that cannot be
        // read, gives true.
        web.server_response = "[false,true]";
        assertFalse(Utilities.suspend_app(web, 0));
        assertTrue(Utilities.suspend_app(web, 1));
        web.server_response = "[false]";
        assertTrue(Utilities.suspend_app(web, 1));
        web.server_response = "invalid";
        assertTrue(Utilities.suspend_app(web, 0));
    }
}

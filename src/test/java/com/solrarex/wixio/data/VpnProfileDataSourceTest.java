/*
 * Round-trips one VPN profile through VpnProfileDataSource on Robolectric's database: it inserts
 * the profile, reads every field back, deletes it and checks that its id no longer reads.
 */
package com.solrarex.wixio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnProfileDataSourceTest {
    @Test
    public void storesReadsAndDeletesProfile() {
        VpnProfile profile = new VpnProfile();
        profile.setName("home");
        profile.setGateway("gw");
        profile.setUsername("user");
        // The apostrophe checks that a quote inside a value survives storage and reading.
        profile.setPassword("pass'word");
        VpnProfileDataSource source = new VpnProfileDataSource(RuntimeEnvironment.getApplication()).open();
        long id = source.insertProfile(profile).getId();

        VpnProfile read = source.getVpnProfile(id);
        assertEquals("home", read.getName());
        assertEquals("gw", read.getGateway());
        assertEquals("user", read.getUsername());
        assertEquals("pass'word", read.getPassword());

        // deleteVpnProfile reports true, and a later read of the deleted id gives null.
        assertTrue(source.deleteVpnProfile(read));
        assertNull(source.getVpnProfile(id));
        source.close();
    }
}

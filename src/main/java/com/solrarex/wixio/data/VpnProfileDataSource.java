package com.solrarex.wixio.data;

import android.content.Context;

public class VpnProfileDataSource {
    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        return null;
    }

    public VpnProfile getVpnProfile(long id) {
        return null;
    }

    public boolean deleteVpnProfile(VpnProfile profile) {
        return false;
    }
}

package com.solrarex.wixio.logic;

import android.content.Context;
import android.net.VpnService;

import com.solrarex.wixio.data.VpnProfile;

public class AlwaysVPNService extends VpnService {
    public static void startvpn(Context context, VpnProfile profile) {
    }

    public static void stopvpn(Context context, VpnStateService state) {
    }
}

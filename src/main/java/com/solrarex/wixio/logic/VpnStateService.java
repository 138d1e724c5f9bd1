/*
 * Holds the VPN state that the UI and AlwaysVPNService share within the process. Clients bind, get
 * this instance through LocalBinder, and read getState or getProfile. The VPN service writes the
 * profile through setConnected. The state is only whether a profile is set.
 */
package com.solrarex.wixio.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solrarex.wixio.data.VpnProfile;

public class VpnStateService extends Service {
    public enum State { DISABLED, CONNECTED }

    private final IBinder mBinder = new LocalBinder();
    private VpnProfile mProfile;

    /**
     * Works only inside this process: getService returns the service object itself, not a remote
     * proxy.
     */
    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public State getState() {
        // Derived on each call from mProfile, so setConnected(null) is what turns it to DISABLED.
        return mProfile == null ? State.DISABLED : State.CONNECTED;
    }

    public VpnProfile getProfile() {
        return mProfile;
    }

    // AlwaysVPNService reports here: the connected profile, or null when the tunnel is down.
    void setConnected(VpnProfile profile) {
        mProfile = profile;
    }

    // Stops the VPN service and reports DISABLED.
    public void disconnect() {
        stopService(new Intent(this, AlwaysVPNService.class));
        setConnected(null);
    }
}

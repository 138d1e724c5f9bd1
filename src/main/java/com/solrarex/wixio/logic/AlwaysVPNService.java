/*
 * Runs the VPN tunnel as a foreground service and tells a bound VpnStateService which profile is
 * up. startvpn asks for VPN consent when needed and starts the service with a profile id.
 * onStartCommand loads that profile, connects TunnelEngine and only then builds the interface. On
 * create the service binds to VpnStateService and listens for screen on/off; on destroy it
 * disconnects, closes the interface and reports, and only after that unregisters and unbinds.
 * report() does nothing until the binding has connected.
 */
package com.solrarex.wixio.logic;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.solrarex.wixio.R;
import com.solrarex.wixio.data.VpnProfile;
import com.solrarex.wixio.data.VpnProfileDataSource;

import java.io.IOException;

import vpnengine.TunnelEngine;

public class AlwaysVPNService extends VpnService {
    private static final String EXTRA_PROFILE_ID = "profile_id";
    private static final String CHANNEL = "vpn";

    /**
     * One engine per service instance; onDestroy disconnects it.
     */
    private final TunnelEngine mEngine = new TunnelEngine();
    private final ScreenReceiver mScreenReceiver = new ScreenReceiver();
    /**
     * Null until onServiceConnected and again after onServiceDisconnected, which is why report()
     * checks it.
     */
    private VpnStateService mService;
    private VpnProfile mProfile;
    /**
     * Tunnel interface from establish(); it may stay null and is closed only when set.
     */
    private ParcelFileDescriptor mInterface;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((VpnStateService.LocalBinder) service).getService();
            // Sends the state at once, because onStartCommand may already have connected before
            // the binding arrived.
            report();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public static void startvpn(Context context, VpnProfile profile) {
        // Non-null when the user has not yet allowed this app's VPN
        Intent consent = VpnService.prepare(context);
        if (consent != null) {
            // A non-Activity context has no task to start the consent screen in, so it needs this
            // flag.
            if (!(context instanceof Activity)) consent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(consent);
        }
        // The service is started even while the consent screen is still open.
        Intent intent = new Intent(context, AlwaysVPNService.class);
        intent.putExtra(EXTRA_PROFILE_ID, profile.getId());
        // A foreground start obliges the service to call startForeground soon, which
        // onStartCommand does first.
        ContextCompat.startForegroundService(context, intent);
    }

    // state is null while the caller's binding is not connected: the service is stopped anyway.
    public static void stopvpn(Context context, VpnStateService state) {
        if (state != null) state.disconnect();
        else context.stopService(new Intent(context, AlwaysVPNService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, VpnStateService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        // Screen broadcasts reach only receivers registered at run time
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; creating the same id again on each start
        // adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Notification id 1 is used on every start, so repeated starts keep a single notification.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.a1)
                .setContentTitle(getString(R.string.app_name))
                .build());

        // Started on boot or restart without an extra: the stored profile id
        long id = intent.getLongExtra(EXTRA_PROFILE_ID,
                getSharedPreferences("wixio", Context.MODE_PRIVATE).getLong("mid", 0));
        // A lookup of id 0 finds no row, so a start with neither an extra nor a stored id connects
        // nothing.
        VpnProfileDataSource source = new VpnProfileDataSource(this).open();
        VpnProfile profile = source.getVpnProfile(id);
        source.close();
        // The interface is built only after the engine connects; a failed lookup or connect leaves
        // mProfile as it was.
        if (profile != null && mEngine.connect(profile.getGateway(), profile.getUsername(), profile.getPassword())) {
            mProfile = profile;
            // null when the VPN is not prepared
            mInterface = new Builder().setSession(profile.getName()).establish();
        }
        // report() sends mProfile only if the engine is connected, so a failed start reports null.
        report();
        // Redelivered after a restart, so the intent is never null
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // The engine is stopped before report() runs, so the final report reflects the stopped
        // engine.
        mEngine.disconnect();
        if (mInterface != null) {
            try {
                mInterface.close();
            } catch (IOException e) {
            }
        }
        report();
        // The receiver and the binding from onCreate are released only after the final report,
        // which still needs mService.
        unregisterReceiver(mScreenReceiver);
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    private void report() {
        // Sends the profile while the engine is connected and null otherwise, which
        // VpnStateService turns into DISABLED.
        if (mService != null) mService.setConnected(mEngine.isConnected() ? mProfile : null);
    }
}

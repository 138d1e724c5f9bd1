/*
 * Starts AlwaysVPNService when a broadcast arrives with either the boot-completed action or the
 * app's own RESTART action; any other action is only logged. On Android 8.0 (API 26) and above it
 * uses startForegroundService, and on older versions startService.
 */
package com.solrarex.wixio.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class BootDeviceReceiver extends BroadcastReceiver {
    /**
     * Broadcasting an intent with this action restarts the service the same way a boot does.
     */
    public static final String RESTART = "com.solrarex.wixio.restart";
    private static final String TAG_BOOT_BROADCAST_RECEIVER = "BOOT_BROADCAST_RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Log.d(TAG_BOOT_BROADCAST_RECEIVER, intentAction);
        // Calling equals on the constants means a null action matches neither and starts nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction) || RESTART.equals(intentAction)) {
            startServiceDirectly(context);
        }
    }

    private void startServiceDirectly(Context context) {
        Log.d(TAG_BOOT_BROADCAST_RECEIVER, "BootDeviceReceiver onReceive start service directly.");
        //启动服务
        Intent startIntent = new Intent(context, AlwaysVPNService.class);
        //android 8.0自启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG_BOOT_BROADCAST_RECEIVER, "Start Foreground Service");
            // On these versions the started service must call startForeground soon after starting.
            context.startForegroundService(startIntent);
        } else {
            Log.d(TAG_BOOT_BROADCAST_RECEIVER, "Start Background Service");
            context.startService(startIntent);
        }
    }
}

/*
 * Records in a static flag whether the screen is on, by querying DisplayManager on each broadcast
 * instead of reading the intent's action.
 */
package com.solrarex.wixio.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

public class ScreenReceiver extends BroadcastReceiver {
    /**
     * Shared static state that other classes can read; -1 means no broadcast has been handled yet.
     */
    public static int wasScreenOn = -1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only the first display's state decides the flag: 0 when off, 1 otherwise
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // If there are no displays, the loop body never runs and the flag keeps its previous
        // value.
        for (Display display : dm.getDisplays()) {
            if (display.getState() == Display.STATE_OFF) {
                wasScreenOn = 0;
                return;
            } else {
                wasScreenOn = 1;
                return;
            }
        }
    }
}

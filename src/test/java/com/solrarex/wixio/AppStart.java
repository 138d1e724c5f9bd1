/*
 * Drives the app from its launcher activity through up to three screens inside Robolectric,
 * printing each screen's visible text and any open dialog. Each round builds the activity named by
 * the current intent, gives background requests time to finish and flushes the main looper. It
 * then prints the screen and follows the next activity that screen started. It stops early when no
 * activity was started.
 */
package com.solrarex.wixio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrarex.wixio.logic.VpnStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, not a test: opens the launcher activity as its user would, against the stub
 * server, and prints each screen it shows or moves on to. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric would otherwise have no service behind a bind to VpnStateService; this ties
        // a created instance's binder to that component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class),
                Robolectric.buildService(VpnStateService.class).create().get().onBind(null));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < 3 && intent != null; i++) {
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Gives background requests time to reply before idle() runs their callbacks on the
            // main looper.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("  dialog:");
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "    ");
            }
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) System.out.println("  -> " + intent.getComponent().getShortClassName());
        }
    }

    static void print(View view, String indent) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses, or to an empty string when there
            // is no hint.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + shown.replace("\n", " ") + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}

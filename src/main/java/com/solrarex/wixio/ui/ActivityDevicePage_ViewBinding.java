/*
 * Connects ActivityDevicePage's six view fields to their layout IDs and sets them back to null on
 * unbind; the one-argument constructor searches the activity's window decor view.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityDevicePage_ViewBinding implements Unbinder {
    private ActivityDevicePage target;

    public ActivityDevicePage_ViewBinding(ActivityDevicePage target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDevicePage_ViewBinding(ActivityDevicePage target, View source) {
        this.target = target;

        // Each lookup finds the view by ID and casts it to the given type; the quoted field name
        // goes into the error raised when the view is absent or of another type.
        target._view = Utils.findRequiredViewAsType(source, R.id.view, "field '_view'", Button.class);
        target._remove = Utils.findRequiredViewAsType(source, R.id.remove, "field '_remove'", Button.class);
        target._protection = Utils.findRequiredViewAsType(source, R.id.protection, "field '_protection'", Button.class);
        target._protectionlevel = Utils.findRequiredViewAsType(source, R.id.protectionlevel, "field '_protectionlevel'", TextView.class);
        target._devicename = Utils.findRequiredViewAsType(source, R.id.devicename, "field '_devicename'", TextView.class);
        target._privacypolicy = Utils.findRequiredViewAsType(source, R.id.link_privacypolicy3, "field '_privacypolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityDevicePage target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._view = null;
        target._remove = null;
        target._protection = null;
        target._protectionlevel = null;
        target._devicename = null;
        target._privacypolicy = null;
    }
}

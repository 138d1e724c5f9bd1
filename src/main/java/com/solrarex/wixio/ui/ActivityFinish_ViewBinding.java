/*
 * Binds ActivityFinish's one button field to R.id.finish, searching the window decor view when no
 * root view is given, and sets the field back to null on unbind.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityFinish_ViewBinding implements Unbinder {
    private ActivityFinish target;

    public ActivityFinish_ViewBinding(ActivityFinish target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityFinish_ViewBinding(ActivityFinish target, View source) {
        this.target = target;

        target._finish = Utils.findRequiredViewAsType(source, R.id.finish, "field '_finish'", Button.class);
    }

    @Override
    public void unbind() {
        ActivityFinish target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._finish = null;
    }
}

/*
 * Connects ActivityInstallProfile's two bound fields to their views and clears them again. The
 * one-argument constructor looks them up from the activity's decor view. unbind nulls the fields
 * and may be called only once.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityInstallProfile_ViewBinding implements Unbinder {
  private ActivityInstallProfile target;

  public ActivityInstallProfile_ViewBinding(ActivityInstallProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityInstallProfile_ViewBinding(ActivityInstallProfile target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not in the layout or the view has another type.
    target._devicename = Utils.findRequiredViewAsType(source, R.id.input_devicename, "field '_devicename'", EditText.class);
    target._install = Utils.findRequiredViewAsType(source, R.id.btn_install, "field '_install'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityInstallProfile target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target._devicename = null;
    target._install = null;
  }
}

/*
 * Connects ActivityPassword's password field and unlock button to their views and clears them
 * again. The one-argument constructor searches the activity's decor view. unbind nulls both fields
 * and may be called only once.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityPassword_ViewBinding implements Unbinder {
  private ActivityPassword target;

  public ActivityPassword_ViewBinding(ActivityPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPassword_ViewBinding(ActivityPassword target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._unlockButton = Utils.findRequiredViewAsType(source, R.id.btn_password, "field '_unlockButton'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityPassword target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target._passwordText = null;
    target._unlockButton = null;
  }
}

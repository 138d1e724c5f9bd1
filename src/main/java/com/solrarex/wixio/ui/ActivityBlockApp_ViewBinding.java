/*
 * Connects ActivityBlockApp's _loginButton field to the btn_login2 view, and nulls it again on
 * unbind.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityBlockApp_ViewBinding implements Unbinder {
  private ActivityBlockApp target;

  public ActivityBlockApp_ViewBinding(ActivityBlockApp target) {
    // Uses the window's decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlockApp_ViewBinding(ActivityBlockApp target, View source) {
    this.target = target;

    // Fails at bind time if no view with this id exists or it is not a Button.
    target._loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login2, "field '_loginButton'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityBlockApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._loginButton = null;
  }
}

/*
 * Fills the activity's three view fields by id from a root view and clears them again on unbind.
 * The one-argument constructor searches the window's decor view.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityPrivacyPolicy_ViewBinding implements Unbinder {
  private ActivityPrivacyPolicy target;

  public ActivityPrivacyPolicy_ViewBinding(ActivityPrivacyPolicy target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPrivacyPolicy_ViewBinding(ActivityPrivacyPolicy target, View source) {
    this.target = target;

    target._accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field '_accept'", Button.class);
    target._decline = Utils.findRequiredViewAsType(source, R.id.btn_decline, "field '_decline'", Button.class);
    target._policytext = Utils.findRequiredViewAsType(source, R.id.editTextTextMultiLine, "field '_policytext'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPrivacyPolicy target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._accept = null;
    target._decline = null;
    target._policytext = null;
  }
}

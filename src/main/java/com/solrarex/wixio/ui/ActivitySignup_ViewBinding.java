/*
 * Connects ActivitySignup's five bound fields to their views and clears them again. The
 * one-argument constructor searches the activity's decor view, so the layout must already be set.
 * unbind nulls every field, and a second call throws.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivitySignup_ViewBinding implements Unbinder {
  private ActivitySignup target;

  public ActivitySignup_ViewBinding(ActivitySignup target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySignup_ViewBinding(ActivitySignup target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the given type.
    target._emailText = Utils.findRequiredViewAsType(source, R.id.input_email, "field '_emailText'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._repeat_passwordText = Utils.findRequiredViewAsType(source, R.id.repeat_input_password, "field '_repeat_passwordText'", EditText.class);
    // The signup button is found by the link_signup id and must be a Button in that layout.
    target._signupButton = Utils.findRequiredViewAsType(source, R.id.link_signup, "field '_signupButton'", Button.class);
    // The login link only needs to be a TextView.
    target._loginLink = Utils.findRequiredViewAsType(source, R.id.link_login, "field '_loginLink'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitySignup target = this.target;
    // target is null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target._emailText = null;
    target._passwordText = null;
    target._repeat_passwordText = null;
    target._signupButton = null;
    target._loginLink = null;
  }
}

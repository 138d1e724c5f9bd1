/*
 * Fills the three view fields of ActivityWhichDevice by looking up their ids under a given root
 * view, failing if any view is missing or of the wrong type. The one-argument constructor uses the
 * window's decor view as that root. unbind() nulls the fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrarex.wixio.R;

public class ActivityWhichDevice_ViewBinding implements Unbinder {
  private ActivityWhichDevice target;

  public ActivityWhichDevice_ViewBinding(ActivityWhichDevice target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWhichDevice_ViewBinding(ActivityWhichDevice target, View source) {
    this.target = target;

    target._kids = Utils.findRequiredViewAsType(source, R.id.kids, "field '_kids'", Button.class);
    target._parents = Utils.findRequiredViewAsType(source, R.id.parents, "field '_parents'", TextView.class);
    target._privacypolicy = Utils.findRequiredViewAsType(source, R.id.link_privacypolicy2, "field '_privacypolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityWhichDevice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._kids = null;
    target._parents = null;
    target._privacypolicy = null;
  }
}

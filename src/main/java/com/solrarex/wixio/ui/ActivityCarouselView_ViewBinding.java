/*
 * Fills ActivityCarouselView's four view fields from a view tree, looking each one up by id.
 * Unbind nulls all four and allows one call only.
 */
package com.solrarex.wixio.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;
import com.solrarex.wixio.R;

public class ActivityCarouselView_ViewBinding implements Unbinder {
  private ActivityCarouselView target;

  public ActivityCarouselView_ViewBinding(ActivityCarouselView target) {
    // Searches the whole window, so the layout must already be set through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCarouselView_ViewBinding(ActivityCarouselView target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has another type, so a layout
    // change shows up as an error at bind time.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'text'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityCarouselView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw the exception above.
    this.target = null;

    target.carouselView = null;
    target.title = null;
    target.text = null;
    target.next = null;
  }
}

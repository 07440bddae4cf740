/*
 * Binds RentPlaceActivity's title view into acbTitle and sends clicks on back to onViewClicked
 * through a debouncing listener; unbind, allowed once, clears the field and detaches the listener.
 */
package com.lanmero.vnhome.activity.extension;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class RentPlaceActivity_ViewBinding implements Unbinder {
  private RentPlaceActivity target;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  private View view2131296263;

  public RentPlaceActivity_ViewBinding(final RentPlaceActivity target, View source) {
    this.target = target;

    View view;
    target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RentPlaceActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acbTitle = null;

    view2131296263.setOnClickListener(null);
    view2131296263 = null;
  }
}

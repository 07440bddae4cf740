/*
 * Connects CameraActivity to its views: the constructor finds the title view and the back button
 * under the given root, then routes button clicks through a debouncing listener to onViewClicked;
 * unbind undoes both.
 */
package com.lanmero.vnhome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View viewSource;

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acbTitle = null;

    // Removing the listener drops its reference to target, so the view no longer points at the
    // activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}

/*
 * Binds CommonExtensionActivity's views and clicks. The title view goes into acbTitle and back is
 * routed to onBack. The four service rows go to onViewClicked with the clicked view, so that
 * method can switch on the id. Each clicked view is kept in a field so unbind can detach its
 * listener, and unbind may run only once.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class CommonExtensionActivity_ViewBinding implements Unbinder {
  private CommonExtensionActivity target;

  private View view2131296263;

  private View view2131296766;

  private View view2131296760;

  private View view2131296762;

  private View view2131296769;

  /**
   * Every lookup is required: a missing id, or a view of another type, makes the constructor throw
   * with the field or method name in the message.
   */
  public CommonExtensionActivity_ViewBinding(final CommonExtensionActivity target, View source) {
    this.target = target;

    View view;
    target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The four service rows share one handler and pass the view through, unlike back, whose
    // handler takes no argument.
    view = Utils.findRequiredView(source, R.id.tv_management, "method 'onViewClicked'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_electric, "method 'onViewClicked'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water, "method 'onViewClicked'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_security, "method 'onViewClicked'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonExtensionActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than work on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acbTitle = null;

    // Removing each listener stops clicks from reaching the activity once it is unbound.
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}

/*
 * Binds the dialog fragment's layout views into its fields and wires a debounced click on the
 * call-phone row to target.callPhone(). unbind() reverses both steps and works only once, because
 * a second call finds target already null and throws IllegalStateException.
 */
package com.lanmero.vnhome.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class NotificationDialogFragment_ViewBinding implements Unbinder {
  private NotificationDialogFragment target;

  /**
   * Holds the call-phone row so that unbind() can remove the click listener the constructor gave
   * it.
   */
  private View view2131296764;

  public NotificationDialogFragment_ViewBinding(final NotificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change fails at binding time.
    target.rltCancel = Utils.findRequiredViewAsType(source, R.id.rl_dialog_btn_back, "field 'rltCancel'", RelativeLayout.class);
    target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_accept, "field 'acbTitle'", TVHelveticaNeueMedium.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_number_phone, "field 'tvPhone'", TVHelveticaNeueLight.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TVHelveticaNeueLight.class);
    view = Utils.findRequiredView(source, R.id.rltCallPhone, "method 'callPhone'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationDialogFragment target = this.target;
    // Because target is cleared first, any later unbind() stops here and never nulls the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltCancel = null;
    target.acbTitle = null;
    target.tvPhone = null;
    target.tvEmail = null;

    // Removing the listener drops the anonymous class's hold on target.
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
  }
}

/*
 * Connects a DateDialogFragment to its inflated layout. The constructor fills the fragment's date
 * picker and time picker fields from the source view. It also points both the close image and the
 * dial button at the fragment's single onViewClicked, and keeps those two views so unbind can
 * detach their listeners. unbind clears every reference it set, and a second call throws because
 * the target is already null by then.
 */
package com.lanmero.vnhome.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class DateDialogFragment_ViewBinding implements Unbinder {
  private DateDialogFragment target;
  private View view2131296344;
  private View view2131296348;

  public DateDialogFragment_ViewBinding(DateDialogFragment target, View source) {
    this.target = target;

    target.cvDateWork = Utils.findRequiredViewAsType(source, R.id.cvDateWork, "field 'cvDateWork'", DatePicker.class);
    target.tpWork = Utils.findRequiredViewAsType(source, R.id.tpWork, "field 'tpWork'", TimePicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imvClose, "method 'onViewClicked'");
    view2131296344 = view;
    // Both listeners forward the clicked view, so onViewClicked has to tell the close image from
    // the dial button by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDial, "method 'onViewClicked'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvDateWork = null;
    target.tpWork = null;

    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}

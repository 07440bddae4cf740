/*
 * Binds a HomeCommunityFragment to its layout. The constructor looks up the four icon views into
 * the fragment's fields. It also gives each of rel_1 to rel_4 a click listener that forwards to
 * onViewClicked and keeps that container in a field of its own. unbind clears the icon fields,
 * removes the four listeners and drops the container references. unbind works once: a second call
 * throws IllegalStateException because target is already null.
 */
package com.lanmero.vnhome.fragment.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class HomeCommunityFragment_ViewBinding implements Unbinder {
  private HomeCommunityFragment target;

  /**
   * Kept so unbind can remove the listener from the same view instance it was set on; the three
   * fields below serve the same purpose.
   */
  private View view2131296511;

  private View view2131296512;

  private View view2131296513;

  private View view2131296514;

  public HomeCommunityFragment_ViewBinding(final HomeCommunityFragment target, View source) {
    this.target = target;

    // Reused for each container lookup before the view is copied into its own field.
    View view;
    target.homeFunctionIc1 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_1, "field 'homeFunctionIc1'", ImageView.class);
    target.homeFunctionIc2 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_2, "field 'homeFunctionIc2'", ImageView.class);
    target.homeFunctionIc3 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_3, "field 'homeFunctionIc3'", ImageView.class);
    target.homeFunctionIc4 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_4, "field 'homeFunctionIc4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_1, "method 'onViewClicked'");
    view2131296511 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run, so
    // a quick double tap calls onViewClicked once and starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_2, "method 'onViewClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_3, "method 'onViewClicked'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_4, "method 'onViewClicked'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, which makes a repeat call fail at the
    // check above.
    this.target = null;

    target.homeFunctionIc1 = null;
    target.homeFunctionIc2 = null;
    target.homeFunctionIc3 = null;
    target.homeFunctionIc4 = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}

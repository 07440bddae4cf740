/*
 * Binds CallInternallyActivity's views and clicks through ButterKnife. The constructor puts the
 * two text views and the list into the activity's fields. Clicks on call_external, call_internal
 * and btn_call go to onViewClicked along with the clicked view. The three view fields keep those
 * views so unbind can detach their listeners, and unbind may run only once.
 */
package com.lanmero.vnhome.activity.extension;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class CallInternallyActivity_ViewBinding implements Unbinder {
  private CallInternallyActivity target;

  private View view2131296765;

  private View view2131296763;

  private View view2131296350;

  /**
   * Each findRequired call throws, naming the field or method, if source lacks the id or holds
   * another view type, so the layout must contain all six ids.
   */
  public CallInternallyActivity_ViewBinding(final CallInternallyActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TVHelveticaNeueLight.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TVHelveticaNeueLight.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.call_external, "method 'onViewClicked'");
    view2131296765 = view;
    // Debouncing listener: a second click that arrives before the listener re-enables is dropped,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_internal, "method 'onViewClicked'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onViewClicked'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallInternallyActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlace = null;
    target.tvName = null;
    target.rvUser = null;

    // With the listeners removed, the views no longer call back into the unbound activity.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}

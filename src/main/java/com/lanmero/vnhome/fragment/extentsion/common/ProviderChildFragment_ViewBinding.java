/*
 * Assigns ProviderChildFragment's provider list and swipe-refresh layout from the inflated layout,
 * throwing with the field name on a missing view or one of the wrong type. unbind() nulls both
 * once and throws if called again. The fragment's fillData checks swipe_refresh for that null.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class ProviderChildFragment_ViewBinding implements Unbinder {
  private ProviderChildFragment target;

  public ProviderChildFragment_ViewBinding(ProviderChildFragment target, View source) {
    this.target = target;

    target.rvProvide = Utils.findRequiredViewAsType(source, R.id.rv_provide, "field 'rvProvide'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProviderChildFragment target = this.target;
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); };
    this.target = null;

    target.rvProvide = null;
    target.swipe_refresh = null;
  }
}

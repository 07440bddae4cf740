/*
 * Connects a RentPlaceFragment to its layout by looking up rv_place and swipe_refresh in the given
 * view and storing them in the fragment's fields. unbind sets both fields back to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class RentPlaceFragment_ViewBinding implements Unbinder {
  private RentPlaceFragment target;

  public RentPlaceFragment_ViewBinding(RentPlaceFragment target, View source) {
    this.target = target;

    target.rvPlace = Utils.findRequiredViewAsType(source, R.id.rv_place, "field 'rvPlace'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RentPlaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlace = null;
    target.swipe_refresh = null;
  }
}

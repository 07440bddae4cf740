/*
 * Assigns MedicalNearFragment's search box, map and result list from the inflated layout, throwing
 * with the field name if an id is missing or the view has the wrong type. unbind() clears all
 * three once and throws on a second call. No click handlers are wired, so there are no listeners
 * to detach.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.google.android.gms.maps.MapView;

public class MedicalNearFragment_ViewBinding implements Unbinder {
  private MedicalNearFragment target;

  public MedicalNearFragment_ViewBinding(MedicalNearFragment target, View source) {
    this.target = target;

    target.svPlace = Utils.findRequiredViewAsType(source, R.id.sv_place, "field 'svPlace'", SearchView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rvPlace = Utils.findRequiredViewAsType(source, R.id.rv_place, "field 'rvPlace'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedicalNearFragment target = this.target;
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); };
    this.target = null;

    target.svPlace = null;
    target.mapView = null;
    target.rvPlace = null;
  }
}

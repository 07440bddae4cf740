/*
 * Looks up the fragment's camera list and empty-state text in source and stores them in its
 * fields. unbind() sets both back to null and throws if it is called a second time.
 */
package com.lanmero.vnhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class Camera2Fragment_ViewBinding implements Unbinder {
  private Camera2Fragment target;

  public Camera2Fragment_ViewBinding(Camera2Fragment target, View source) {
    this.target = target;

    target.rvCamera = Utils.findRequiredViewAsType(source, R.id.rv_camera, "field 'rvCamera'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TVHelveticaNeueLight.class);
  }

  @Override
  public void unbind() {
    Camera2Fragment target = this.target;
    // The first unbind() cleared target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCamera = null;
    target.tv_empty = null;
  }
}

/*
 * Connects CameraDetailFragment's rvCamera and tv_empty fields to views under the given root and
 * clears them again on unbind.
 */
package com.lanmero.vnhome.fragment.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class CameraDetailFragment_ViewBinding implements Unbinder {
  private CameraDetailFragment target;

  @UiThread
  public CameraDetailFragment_ViewBinding(CameraDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id.
    target.rvCamera = Utils.findRequiredViewAsType(source, R.id.rvCamera, "field 'rvCamera'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TVHelveticaNeueLight.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraDetailFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's late callbacks detect a destroyed view.
    target.rvCamera = null;
    target.tv_empty = null;
  }
}

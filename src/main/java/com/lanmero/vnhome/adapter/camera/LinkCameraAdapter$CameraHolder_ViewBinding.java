/*
 * Binds a LinkCameraAdapter.CameraHolder's single tv_link field to the view with that id, and
 * unbind nulls it again. The lookup throws an exception naming the field if the view is missing or
 * is not a TVHelveticaNeueLight.
 */
package com.lanmero.vnhome.adapter.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class LinkCameraAdapter$CameraHolder_ViewBinding implements Unbinder {
  private LinkCameraAdapter.CameraHolder target;

  @UiThread
  public LinkCameraAdapter$CameraHolder_ViewBinding(LinkCameraAdapter.CameraHolder target,
      View source) {
    this.target = target;

    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TVHelveticaNeueLight.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkCameraAdapter.CameraHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_link = null;
  }
}

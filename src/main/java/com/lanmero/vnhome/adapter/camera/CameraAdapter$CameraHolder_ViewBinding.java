/*
 * Binds a CameraAdapter.CameraHolder to its row layout by looking up three views by id and storing
 * them in the holder's fields, and unbind clears them again. Each lookup throws an exception
 * naming the field if the view is missing or of another type.
 */
package com.lanmero.vnhome.adapter.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class CameraAdapter$CameraHolder_ViewBinding implements Unbinder {
  private CameraAdapter.CameraHolder target;

  @UiThread
  public CameraAdapter$CameraHolder_ViewBinding(CameraAdapter.CameraHolder target, View source) {
    this.target = target;

    target.itemServiceName = Utils.findRequiredViewAsType(source, R.id.itemServiceName, "field 'itemServiceName'", TVHelveticaNeueLight.class);
    target.imagePrimary1 = Utils.findRequiredViewAsType(source, R.id.imagePrimary1, "field 'imagePrimary1'", ImageView.class);
    target.itemLayoutParent = Utils.findRequiredViewAsType(source, R.id.itemLayoutParent, "field 'itemLayoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraAdapter.CameraHolder target = this.target;
    // The cleared target serves as the already-unbound flag, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemServiceName = null;
    target.imagePrimary1 = null;
    target.itemLayoutParent = null;
  }
}

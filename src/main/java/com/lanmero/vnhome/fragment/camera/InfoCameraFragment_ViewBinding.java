/*
 * Connects InfoCameraFragment's webView and progressBar fields to views under the given root and
 * sets them back to null on unbind.
 */
package com.lanmero.vnhome.fragment.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InfoCameraFragment_ViewBinding implements Unbinder {
  private InfoCameraFragment target;

  @UiThread
  public InfoCameraFragment_ViewBinding(InfoCameraFragment target, View source) {
    this.target = target;

    // The progress bar is looked up by R.id.progress; each lookup throws if the layout lacks that
    // id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCameraFragment target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}

/*
 * Fills the fragment's webView field from its layout in the constructor, and clears it in unbind.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

/**
 * Binds the web view of DetailProviderChildFragment; the id is required in the layout.
 */
public class DetailProviderChildFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private DetailProviderChildFragment target;

  public DetailProviderChildFragment_ViewBinding(DetailProviderChildFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  /**
   * Once this runs, the fragment's webView is null, so code that runs afterwards must not use that
   * field.
   */
  @Override
  public void unbind() {
    DetailProviderChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

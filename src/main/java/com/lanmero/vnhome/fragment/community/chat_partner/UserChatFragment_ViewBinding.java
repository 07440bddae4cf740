/*
 * Connects UserChatFragment's rvPartner and svPlace fields to views under the given root and
 * clears them on unbind.
 */
package com.lanmero.vnhome.fragment.community.chat_partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class UserChatFragment_ViewBinding implements Unbinder {
  private UserChatFragment target;

  @UiThread
  public UserChatFragment_ViewBinding(UserChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so the layout must hold both views.
    target.rvPartner = Utils.findRequiredViewAsType(source, R.id.rvPartner, "field 'rvPartner'", RecyclerView.class);
    target.svPlace = Utils.findRequiredViewAsType(source, R.id.svPlace, "field 'svPlace'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChatFragment target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPartner = null;
    target.svPlace = null;
  }
}

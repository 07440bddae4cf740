/*
 * Butter Knife binding for AvatarFragment: the constructor finds rv_avatar in the inflated view
 * and stores it in the fragment field, failing if the id is missing or is not a RecyclerView, and
 * unbind clears it.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class AvatarFragment_ViewBinding implements Unbinder {
  private AvatarFragment target;

  @UiThread
  public AvatarFragment_ViewBinding(AvatarFragment target, View source) {
    this.target = target;

    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'rvAvatar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AvatarFragment target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAvatar = null;
  }
}

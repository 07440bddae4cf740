/*
 * Binds an AvatarAdapter row holder to its layout: the constructor finds the avatar ImageView in
 * the row view and stores it on the holder, and unbind clears it again.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class AvatarAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  private AvatarAdapter.AvatarViewHolder target;

  public AvatarAdapter$AvatarViewHolder_ViewBinding(AvatarAdapter.AvatarViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    AvatarAdapter.AvatarViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
  }
}

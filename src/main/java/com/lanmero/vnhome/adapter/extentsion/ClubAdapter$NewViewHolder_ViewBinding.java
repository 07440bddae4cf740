/*
 * Binds a ClubAdapter.NewViewHolder to its row: the constructor finds the avatar ImageView and the
 * name text view in the row and stores them on the holder, and unbind nulls both and drops the
 * holder.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ClubAdapter$NewViewHolder_ViewBinding implements Unbinder {
  private ClubAdapter.NewViewHolder target;

  public ClubAdapter$NewViewHolder_ViewBinding(ClubAdapter.NewViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TVHelveticaNeueLight.class);
  }

  @Override
  public void unbind() {
    ClubAdapter.NewViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
  }
}

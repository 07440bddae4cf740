/*
 * Binds a chat partner row's avatar image, name, last-message text and count layout to
 * PartnerAdapter.UserViewHolder's fields. ButterKnife.bind in the holder's constructor runs this
 * constructor with the row view. unbind releases the four views and may be called only once.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class PartnerAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private PartnerAdapter.UserViewHolder target;

  public PartnerAdapter$UserViewHolder_ViewBinding(PartnerAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks the id or holds a different view
    // type. The quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLastMes = Utils.findRequiredViewAsType(source, R.id.tvLastMes, "field 'tvLastMes'", TextView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PartnerAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvLastMes = null;
    target.ll_count = null;
  }
}

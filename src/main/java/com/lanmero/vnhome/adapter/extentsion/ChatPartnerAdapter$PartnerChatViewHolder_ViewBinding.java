/*
 * Binds a ChatPartnerAdapter.PartnerChatViewHolder, the row for the partner's messages, to its
 * layout. Besides the date, time and message views shared with the other chat row, it finds the
 * round avatar image. unbind nulls all four fields and drops the holder reference.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatPartnerAdapter$PartnerChatViewHolder_ViewBinding implements Unbinder {
  private ChatPartnerAdapter.PartnerChatViewHolder target;

  public ChatPartnerAdapter$PartnerChatViewHolder_ViewBinding(
      ChatPartnerAdapter.PartnerChatViewHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TVHelveticaNeueLight.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TVHelveticaNeueLight.class);
    target.mTvMess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'mTvMess'", TVHelveticaNeueLight.class);
    // The left-hand layout must contain iv_avatar; the lookup fails if the view is missing or is
    // not a CircleImageView.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ChatPartnerAdapter.PartnerChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvTime = null;
    target.mTvMess = null;
    target.mIvAvatar = null;
  }
}

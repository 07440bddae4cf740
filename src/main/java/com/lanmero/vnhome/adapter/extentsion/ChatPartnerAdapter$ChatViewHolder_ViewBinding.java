/*
 * Binds a ChatPartnerAdapter.ChatViewHolder, the row for the user's own messages, to its layout.
 * The constructor finds the date, time and message text views in the row view and stores them on
 * the holder. unbind nulls them so the holder no longer points at the views.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ChatPartnerAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  private ChatPartnerAdapter.ChatViewHolder target;

  public ChatPartnerAdapter$ChatViewHolder_ViewBinding(ChatPartnerAdapter.ChatViewHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TVHelveticaNeueLight.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TVHelveticaNeueLight.class);
    target.mTvMess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'mTvMess'", TVHelveticaNeueLight.class);
  }

  @Override
  public void unbind() {
    ChatPartnerAdapter.ChatViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvTime = null;
    target.mTvMess = null;
  }
}

/*
 * Wires a member row's name, phone, action button and row-number views into
 * MemberAdapter.ProvideViewHolder, and fills its colour and label fields from resources.
 * ButterKnife.bind in the holder's constructor runs this constructor with the row view. The fields
 * are therefore ready before that constructor goes on to set visibility and click handling.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class MemberAdapter$ProvideViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ProvideViewHolder target;

  public MemberAdapter$ProvideViewHolder_ViewBinding(MemberAdapter.ProvideViewHolder target,
      View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TVHelveticaNeueLight.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TVHelveticaNeueLight.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
    target.tvStt = Utils.findRequiredViewAsType(source, R.id.tvStt, "field 'tvStt'", TVHelveticaNeueLight.class);

    // Colours and strings are resolved once per holder from the row view's context, so they follow
    // that context's theme and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.gray = ContextCompat.getColor(context, R.color.gray);
    target.white = ContextCompat.getColor(context, R.color.white);

    target.srtAccept = res.getString(R.string.btn_approve_member);
    target.strOut = res.getString(R.string.btn_remove_member);
  }

  @Override
  public void unbind() {
    MemberAdapter.ProvideViewHolder target = this.target;
    // unbind clears only the four view fields; the colours and strings stay in the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvPhone = null;
    target.btnAccept = null;
    target.tvStt = null;
  }
}

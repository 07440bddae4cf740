/*
 * Connects a RentPlaceAdapter.PlaceViewHolder to the views of its row layout. The constructor
 * looks up each of six views by id in source and stores it in the holder's matching field, and
 * unbind clears those fields again. ButterKnife.bind in the holder's constructor reaches this
 * class by name, so the fields are filled before billData ever uses them.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class RentPlaceAdapter$PlaceViewHolder_ViewBinding implements Unbinder {
  private RentPlaceAdapter.PlaceViewHolder target;

  @UiThread
  public RentPlaceAdapter$PlaceViewHolder_ViewBinding(RentPlaceAdapter.PlaceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated row or the view is of
    // another class, so both layouts the adapter can choose must contain all six ids with these
    // types.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TVHelveticaNeueLight.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TVHelveticaNeueLight.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TVHelveticaNeueLight.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TVHelveticaNeueLight.class);
    target.tvAcreage = Utils.findRequiredViewAsType(source, R.id.tv_acreage, "field 'tvAcreage'", TVHelveticaNeueLight.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentPlaceAdapter.PlaceViewHolder target = this.target;
    // Once target has been cleared, any further unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvMoney = null;
    target.tvPhone = null;
    target.tvAcreage = null;
  }
}

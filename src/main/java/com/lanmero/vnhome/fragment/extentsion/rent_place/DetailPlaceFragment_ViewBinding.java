/*
 * Connects a DetailPlaceFragment to its inflated layout by looking up each view by id into the
 * fragment's fields. Clicks on btn_book are forwarded to onViewClicked and clicks on view_phone to
 * callPhone. btn_book serves as both a field and a click source. It is found once, cast to Button
 * for the field and then given its listener. unbind clears the fields and listeners and may run
 * only once.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class DetailPlaceFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, and a null value marks the bindings as already
   * cleared.
   */
  private DetailPlaceFragment target;

  private View viewBook;

  private View viewCall;

  public DetailPlaceFragment_ViewBinding(final DetailPlaceFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TVHelveticaNeueLight.class);
    target.tvShotDes = Utils.findRequiredViewAsType(source, R.id.tv_shot_des, "field 'tvShotDes'", TVHelveticaNeueLight.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TVHelveticaNeueLight.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TVHelveticaNeueLight.class);
    target.tvAcreage = Utils.findRequiredViewAsType(source, R.id.tv_acreage, "field 'tvAcreage'", TVHelveticaNeueLight.class);
    target.llAcreage = Utils.findRequiredViewAsType(source, R.id.ll_acreage, "field 'llAcreage'", LinearLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TVHelveticaNeueLight.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    // The lookup message names both uses, so a missing id reports both. castView then checks that
    // the found view is a Button before it is stored.
    view = Utils.findRequiredView(source, R.id.btn_book, "field 'btnBook' and method 'onViewClicked'");
    target.btnBook = Utils.castView(view, R.id.btn_book, "field 'btnBook'", Button.class);
    viewBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no view here because only this one button leads to it.
        target.onViewClicked();
      }
    });
    target.tvFullDes = Utils.findRequiredViewAsType(source, R.id.tv_full_des, "field 'tvFullDes'", TVHelveticaNeueLight.class);
    view = Utils.findRequiredView(source, R.id.view_phone, "method 'callPhone'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  public void unbind() {
    DetailPlaceFragment target = this.target;
    // A second call to unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's hold on views from the discarded layout.
    target.tvTitle = null;
    target.tvShotDes = null;
    target.tvMoney = null;
    target.tvPhone = null;
    target.tvAcreage = null;
    target.llAcreage = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.ivPicture = null;
    target.btnBook = null;
    target.tvFullDes = null;

    // Removing the listeners breaks each view's reference back to the fragment through its
    // handler.
    viewBook.setOnClickListener(null);
    viewBook = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}

/*
 * Connects a BookPlaceFragment to its inflated layout. The constructor looks up each labelled view
 * by id and stores it in the fragment's matching field. It then attaches click handlers that
 * forward view_date, view_time and btn_book to onViewClicked, and view_phone to callPhone. The
 * clickable views are kept in fields so that unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class BookPlaceFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, which also serves as the marker that unbinding already
   * happened.
   */
  private BookPlaceFragment target;

  private View viewDate;

  private View viewTime;

  private View viewBook;

  private View viewCall;

  /**
   * Each required lookup throws if its id is missing from source or has another type, so the
   * layout must hold every id used here.
   */
  public BookPlaceFragment_ViewBinding(final BookPlaceFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TVHelveticaNeueLight.class);
    target.tvShotDes = Utils.findRequiredViewAsType(source, R.id.tv_shot_des, "field 'tvShotDes'", TVHelveticaNeueLight.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TVHelveticaNeueLight.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TVHelveticaNeueLight.class);
    target.tvAcreage = Utils.findRequiredViewAsType(source, R.id.tv_acreage, "field 'tvAcreage'", TVHelveticaNeueLight.class);
    target.tvValueDate = Utils.findRequiredViewAsType(source, R.id.tv_value_date, "field 'tvValueDate'", TVHelveticaNeueLight.class);
    target.tvValueTime = Utils.findRequiredViewAsType(source, R.id.tv_value_time, "field 'tvValueTime'", TVHelveticaNeueLight.class);
    target.edtTarget = Utils.findRequiredViewAsType(source, R.id.edt_target, "field 'edtTarget'", EDTHelveticaNeueLight.class);
    // One onViewClicked serves three views and tells them apart by id, so the clicked view p0 is
    // forwarded unchanged.
    view = Utils.findRequiredView(source, R.id.view_date, "method 'onViewClicked'");
    viewDate = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_time, "method 'onViewClicked'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book, "method 'onViewClicked'");
    viewBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // callPhone takes no argument, so the clicked view is not passed on.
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
    BookPlaceFragment target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views of the layout being torn
    // down.
    target.tvTitle = null;
    target.tvShotDes = null;
    target.tvMoney = null;
    target.tvPhone = null;
    target.tvAcreage = null;
    target.tvValueDate = null;
    target.tvValueTime = null;
    target.edtTarget = null;

    // Removing the listeners breaks each view's reference back to the fragment through its
    // anonymous handler.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewBook.setOnClickListener(null);
    viewBook = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}

/*
 * Butter Knife binding for ClubDetailChildFragment. The constructor assigns the six text views and
 * the register button from the inflated layout and wires the button's clicks to onViewClicked.
 * Each lookup fails when the id is missing or has the wrong type. unbind reverses this, setting
 * every field to null and removing the click listener.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ClubDetailChildFragment_ViewBinding implements Unbinder {
  private ClubDetailChildFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnRegisterView;

  @UiThread
  public ClubDetailChildFragment_ViewBinding(final ClubDetailChildFragment target, View source) {
    this.target = target;

    View view;
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TVHelveticaNeueLight.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TVHelveticaNeueLight.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TVHelveticaNeueLight.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TVHelveticaNeueLight.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TVHelveticaNeueLight.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TVHelveticaNeueLight.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // Debouncing ignores taps that arrive before the previous tap's handling is released, guarding
    // against rapid double taps on register.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClubDetailChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvAddress = null;
    target.tvFee = null;
    target.tvDes = null;
    target.tvAdmin = null;
    target.tvPhone = null;
    target.btnRegister = null;

    // Removing the listener stops later clicks from reaching a fragment whose views are already
    // null.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}

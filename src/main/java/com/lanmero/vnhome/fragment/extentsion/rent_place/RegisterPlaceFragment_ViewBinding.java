/*
 * Connects a RegisterPlaceFragment to its inflated layout. It looks up the two labels, the two
 * inputs and the register button into the fragment's fields and forwards button clicks to
 * onViewClicked; unbind undoes this, and may run only once.
 */
package com.lanmero.vnhome.fragment.extentsion.rent_place;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class RegisterPlaceFragment_ViewBinding implements Unbinder {
  private RegisterPlaceFragment target;

  private View viewRegister;

  public RegisterPlaceFragment_ViewBinding(final RegisterPlaceFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TVHelveticaNeueLight.class);
    target.tvShotDes = Utils.findRequiredViewAsType(source, R.id.tv_shot_des, "field 'tvShotDes'", TVHelveticaNeueLight.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EDTHelveticaNeueLight.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EDTHelveticaNeueLight.class);
    // The button is found once, cast to Button for the field and then used as the click source.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    // The debouncing listener keeps a quick double tap from sending two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPlaceFragment target = this.target;
    // Calling unbind a second time throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvShotDes = null;
    target.edtName = null;
    target.edtPhone = null;
    target.btnRegister = null;

    // Removing the listener breaks the button's reference back to the fragment.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}

/*
 * Connects CreateClubFragment to its inflated layout. The constructor looks up each annotated
 * view, assigns it to the matching fragment field, and routes clicks on the button, the avatar and
 * five row containers to onViewClicked. Each clickable view is also kept in a field of this class
 * so that unbind can detach its listener later. unbind may run once; afterwards the fragment's
 * view fields are null.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class CreateClubFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CreateClubFragment target;

  /**
   * The seven clickable views are kept only so unbind can remove their listeners; nothing else
   * reads these fields.
   */
  private View view2131296346;
  private View view2131296715;
  private View view2131296763;
  private View view2131296770;
  private View view2131296750;
  private View view2131296756;
  private View view2131296748;

  public CreateClubFragment_ViewBinding(final CreateClubFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type, so layout changes must keep these ids and types.
    target.edtClubName = Utils.findRequiredViewAsType(source, R.id.edt_clubName, "field 'edtClubName'", EDTHelveticaNeueLight.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TVHelveticaNeueLight.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EDTHelveticaNeueLight.class);
    target.edtFee = Utils.findRequiredViewAsType(source, R.id.edt_fee, "field 'edtFee'", EDTHelveticaNeueLight.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", TVHelveticaNeueLight.class);
    target.edtDes = Utils.findRequiredViewAsType(source, R.id.edt_des, "field 'edtDes'", EDTHelveticaNeueLight.class);
    // The button is looked up once, then cast into the fragment field and given a click listener;
    // the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    view2131296346 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // which limits double submits from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers have no fragment field; they are looked up only to route their clicks and
    // release them later.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fee, "method 'onViewClicked'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_acc, "method 'onViewClicked'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClubFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtClubName = null;
    target.tvType = null;
    target.edtAddress = null;
    target.edtFee = null;
    target.tvAcc = null;
    target.edtDes = null;
    target.btnContinue = null;
    target.ivAvatar = null;

    // Removing the listeners stops the views from calling into the fragment after its view fields
    // have been cleared.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}

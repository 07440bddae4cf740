/*
 * Binds ten views of the confirm layout into the fragment's fields by id and routes clicks on the
 * button to onViewClicked; unbind reverses both. The button view is kept in a field because unbind
 * needs it to remove the listener after the other references are gone.
 */
package com.lanmero.vnhome.fragment.extentsion.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ConfirmFragment_ViewBinding implements Unbinder {
  private ConfirmFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View view2131296345;

  /**
   * target is final because the anonymous click listener captures it.
   */
  public ConfirmFragment_ViewBinding(final ConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.tvProvide = Utils.findRequiredViewAsType(source, R.id.tv_provide, "field 'tvProvide'", TVHelveticaNeueLight.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TVHelveticaNeueLight.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TVHelveticaNeueLight.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TVHelveticaNeueLight.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TVHelveticaNeueLight.class);
    target.ivProvider = Utils.findRequiredViewAsType(source, R.id.iv_provider, "field 'ivProvider'", ImageView.class);
    target.tvTypeProduct = Utils.findRequiredViewAsType(source, R.id.tv_type_product, "field 'tvTypeProduct'", TVHelveticaNeueLight.class);
    target.llTypeProduct = Utils.findRequiredViewAsType(source, R.id.ll_type_product, "field 'llTypeProduct'", LinearLayout.class);
    target.tvFormTransaction = Utils.findRequiredViewAsType(source, R.id.tv_form_transaction, "field 'tvFormTransaction'", TVHelveticaNeueLight.class);
    target.llFormTransaction = Utils.findRequiredViewAsType(source, R.id.ll_form_transaction, "field 'llFormTransaction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    view2131296345 = view;
    // The debouncing listener drops rapid repeat clicks, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmFragment target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvide = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvNote = null;
    target.ivProvider = null;
    target.tvTypeProduct = null;
    target.llTypeProduct = null;
    target.tvFormTransaction = null;
    target.llFormTransaction = null;

    // Removing the listener drops its captured target reference, so the view no longer keeps the
    // fragment reachable.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}

/*
 * Binds ConfirmActivity's views and clicks. Eleven views go into the activity's fields: the
 * summary text fields, the provider icon, the two security-only rows and the title. tv_btn_accept
 * is routed to onViewClicked and back to onBack. Both clickable views are kept so unbind can
 * detach their listeners.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class ConfirmActivity_ViewBinding implements Unbinder {
  private ConfirmActivity target;

  private View view2131296345;

  private View view2131296263;

  /**
   * setupView reads these fields, so every id must exist in the layout, hidden rows included; a
   * missing one makes this constructor throw.
   */
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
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
    target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
    // The accept handler takes no view, so the click's view is not passed on. A second tap before
    // the listener re-enables is ignored, so a quick double tap triggers one post.
    view = Utils.findRequiredView(source, R.id.tv_btn_accept, "method 'onViewClicked'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven view fields are set to null, so the activity keeps no reference to the views.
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
    target.acbTitle = null;

    // Detaching both listeners ends callbacks into the activity.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
  }
}

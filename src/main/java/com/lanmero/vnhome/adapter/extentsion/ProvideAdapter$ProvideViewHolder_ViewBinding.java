/*
 * Connects a provider row's logo image and name text view to ProvideAdapter.ProvideViewHolder's
 * fields when ButterKnife.bind runs in the holder's constructor. unbind drops both references
 * again.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class ProvideAdapter$ProvideViewHolder_ViewBinding implements Unbinder {
  private ProvideAdapter.ProvideViewHolder target;

  public ProvideAdapter$ProvideViewHolder_ViewBinding(ProvideAdapter.ProvideViewHolder target,
      View source) {
    this.target = target;

    target.ivLogoProvider = Utils.findRequiredViewAsType(source, R.id.ivLogoProvider, "field 'ivLogoProvider'", ImageView.class);
    target.tvNameProvider = Utils.findRequiredViewAsType(source, R.id.tvNameProvider, "field 'tvNameProvider'", TVHelveticaNeueLight.class);
  }

  @Override
  public void unbind() {
    ProvideAdapter.ProvideViewHolder target = this.target;
    // Clearing target first makes any second unbind call fail with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogoProvider = null;
    target.tvNameProvider = null;
  }
}

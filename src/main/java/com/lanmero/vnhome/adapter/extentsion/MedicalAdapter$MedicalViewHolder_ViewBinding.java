/*
 * Connects the three text views of a place row to MedicalAdapter.MedicalViewHolder's fields and
 * releases them again. ButterKnife.bind in the holder's constructor finds this class by its name
 * and runs this constructor with the row view. unbind clears the fields and may be called only
 * once.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class MedicalAdapter$MedicalViewHolder_ViewBinding implements Unbinder {
  private MedicalAdapter.MedicalViewHolder target;

  public MedicalAdapter$MedicalViewHolder_ViewBinding(MedicalAdapter.MedicalViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TVHelveticaNeueLight.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TVHelveticaNeueLight.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TVHelveticaNeueLight.class);
  }

  @Override
  public void unbind() {
    MedicalAdapter.MedicalViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvDistance = null;
  }
}

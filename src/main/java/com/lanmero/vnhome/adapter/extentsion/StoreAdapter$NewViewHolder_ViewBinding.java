/*
 * Connects a StoreAdapter.NewViewHolder to its row layout and colour resources. The constructor
 * finds each of eleven views by id in source and stores it in the matching holder field, then
 * resolves two colours through the view's context. unbind clears the view fields and drops the
 * holder reference, after which a second call throws.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoreAdapter$NewViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.NewViewHolder target;

  @UiThread
  public StoreAdapter$NewViewHolder_ViewBinding(StoreAdapter.NewViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated item_extension row or the view is
    // not of the given class.
    target.itemFeedbackAvatar = Utils.findRequiredViewAsType(source, R.id.item_feedback_avatar, "field 'itemFeedbackAvatar'", CircleImageView.class);
    target.itemFeedbackUsername = Utils.findRequiredViewAsType(source, R.id.item_feedback_username, "field 'itemFeedbackUsername'", TVHelveticaNeue.class);
    target.itemFeedbackPermission = Utils.findRequiredViewAsType(source, R.id.item_feedback_permission, "field 'itemFeedbackPermission'", TVHelveticaNeue.class);
    target.itemFeedbackService = Utils.findRequiredViewAsType(source, R.id.item_feedback_service, "field 'itemFeedbackService'", ImageView.class);
    target.itemFeedbackTime = Utils.findRequiredViewAsType(source, R.id.item_feedback_time, "field 'itemFeedbackTime'", TVHelveticaNeue.class);
    target.itemFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.item_feedback_title, "field 'itemFeedbackTitle'", TVHelveticaNeue.class);
    target.itemFeedbackDescription = Utils.findRequiredViewAsType(source, R.id.item_feedback_description, "field 'itemFeedbackDescription'", TVHelveticaNeueLight.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", GridView.class);
    target.itemFeedbackTotalMess = Utils.findRequiredViewAsType(source, R.id.item_feedback_total_mess, "field 'itemFeedbackTotalMess'", TVHelveticaNeueLight.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", CheckBox.class);

    // The colours are resolved once per holder; billData then alternates the row background
    // between these two values.
    Context context = source.getContext();
    target.gray = ContextCompat.getColor(context, R.color.gray_e8);
    target.white = ContextCompat.getColor(context, R.color.white_fd);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.NewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    // gray and white are plain ints and stay as they are; only view references are cleared.
    target.itemFeedbackAvatar = null;
    target.itemFeedbackUsername = null;
    target.itemFeedbackPermission = null;
    target.itemFeedbackService = null;
    target.itemFeedbackTime = null;
    target.itemFeedbackTitle = null;
    target.itemFeedbackDescription = null;
    target.itemImage = null;
    target.itemFeedbackTotalMess = null;
    target.layoutParent = null;
    target.cbLike = null;
  }
}

/*
 * Binds a ClubNewAdapter.NewViewHolder to its row. The constructor finds the eleven child views
 * the holder uses and stores them on it: avatar, text fields, service icon, image grid, parent
 * layout and like checkbox. It then resolves the gray and white color resources into the holder's
 * int fields, using the row's context. unbind nulls the view fields and drops the holder
 * reference.
 */
package com.lanmero.vnhome.adapter.extentsion;

import android.content.Context;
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

public class ClubNewAdapter$NewViewHolder_ViewBinding implements Unbinder {
  private ClubNewAdapter.NewViewHolder target;

  public ClubNewAdapter$NewViewHolder_ViewBinding(ClubNewAdapter.NewViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the layout or the view has another type, so the
    // layout and these field types must stay in step.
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

    // The colors are resolved once per holder from the row's context, so they follow the theme the
    // row was inflated with.
    Context context = source.getContext();
    target.gray = ContextCompat.getColor(context, R.color.gray);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    ClubNewAdapter.NewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind throws; the color ints are left as they are because they
    // hold no view reference.
    this.target = null;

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

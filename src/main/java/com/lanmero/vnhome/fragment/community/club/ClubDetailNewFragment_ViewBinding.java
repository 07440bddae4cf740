/*
 * Binds a ClubDetailNewFragment to its inflated layout. The constructor looks up each required
 * view in the source hierarchy, casts it to the declared widget type and stores it in the matching
 * fragment field. It then gives the send button a debounced click listener that calls the
 * fragment's onViewClicked. unbind undoes this by nulling every field it set and detaching that
 * listener. The constructor must run on the UI thread, after a layout containing all these ids has
 * been inflated.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;
import com.lanmero.vnhome.widget.TVHelveticaNeue;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

import de.hdodenhof.circleimageview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;

public class ClubDetailNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind call is detected
   * and rejected.
   */
  private ClubDetailNewFragment target;

  /**
   * Send button, kept only so unbind can remove the click listener installed on it.
   */
  private View view7f09007a;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from source or the view is of
   * another type, so a layout missing any id fails here. The quoted string names the field in that
   * error message.
   */
  @UiThread
  public ClubDetailNewFragment_ViewBinding(final ClubDetailNewFragment target, View source) {
    this.target = target;

    View view;
    target.itemFeedbackAvatar = Utils.findRequiredViewAsType(source, R.id.itemFeedbackAvatar, "field 'itemFeedbackAvatar'", CircleImageView.class);
    target.itemFeedbackUsername = Utils.findRequiredViewAsType(source, R.id.itemFeedbackUsername, "field 'itemFeedbackUsername'", TVHelveticaNeue.class);
    target.itemFeedbackPermission = Utils.findRequiredViewAsType(source, R.id.itemFeedbackPermission, "field 'itemFeedbackPermission'", TVHelveticaNeue.class);
    target.itemFeedbackService = Utils.findRequiredViewAsType(source, R.id.itemFeedbackService, "field 'itemFeedbackService'", ImageView.class);
    target.itemFeedbackTime = Utils.findRequiredViewAsType(source, R.id.itemFeedbackTime, "field 'itemFeedbackTime'", TVHelveticaNeue.class);
    target.itemFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.itemFeedbackTitle, "field 'itemFeedbackTitle'", TVHelveticaNeue.class);
    target.itemFeedbackDescription = Utils.findRequiredViewAsType(source, R.id.itemFeedbackDescription, "field 'itemFeedbackDescription'", TVHelveticaNeueLight.class);
    target.slideImage = Utils.findRequiredViewAsType(source, R.id.slideImage, "field 'slideImage'", ViewPager.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.detailLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.detailLayoutLoadmore, "field 'detailLayoutLoadmore'", LinearLayout.class);
    target.rltImages = Utils.findRequiredViewAsType(source, R.id.rlt_images, "field 'rlt_images'", RelativeLayout.class);
    target.chatComment = Utils.findRequiredViewAsType(source, R.id.chatComment, "field 'chatComment'", EDTHelveticaNeueLight.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The send button has no field in the fragment, so it is looked up only to attach the click
    // binding.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onViewClicked'");
    view7f09007a = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The target is read and cleared before anything else, so a repeated call throws instead of
   * nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClubDetailNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFeedbackAvatar = null;
    target.itemFeedbackUsername = null;
    target.itemFeedbackPermission = null;
    target.itemFeedbackService = null;
    target.itemFeedbackTime = null;
    target.itemFeedbackTitle = null;
    target.itemFeedbackDescription = null;
    target.slideImage = null;
    target.rvComment = null;
    target.detailLayoutLoadmore = null;
    target.rltImages = null;
    target.chatComment = null;
    target.indicator = null;
    target.nestedScrollView = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment and
    // would otherwise stay attached to the view.
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
  }
}

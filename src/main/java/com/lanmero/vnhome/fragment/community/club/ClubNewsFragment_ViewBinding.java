/*
 * Binds ClubNewsFragment to its inflated layout by storing the news list, refresh layout and add
 * icon in the fragment's fields. A debounced click on the add icon calls onViewClicked with the
 * clicked view. unbind nulls those fields and detaches the listener. A second unbind call throws,
 * because the target has already been cleared.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class ClubNewsFragment_ViewBinding implements Unbinder {
  private ClubNewsFragment target;

  /**
   * Add icon, kept only so unbind can remove its click listener.
   */
  private View view7f0901ca;

  @UiThread
  public ClubNewsFragment_ViewBinding(final ClubNewsFragment target, View source) {
    this.target = target;

    View view;
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvNews, "field 'rvNews'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    // A single lookup feeds both the ivAddClub field and the click binding; castView throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivAddClub, "field 'ivAddClub' and method 'onViewClicked'");
    target.ivAddClub = Utils.castView(view, R.id.ivAddClub, "field 'ivAddClub'", ImageView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubNewsFragment target = this.target;
    // Clearing the target first makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
    target.swipe_refresh = null;
    target.ivAddClub = null;

    // Removing the listener drops its reference to the fragment.
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
  }
}

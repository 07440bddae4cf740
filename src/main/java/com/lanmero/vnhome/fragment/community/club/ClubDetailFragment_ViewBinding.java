/*
 * Butter Knife binding for ClubDetailFragment: the constructor fills the tab layout and pager
 * fields from the inflated view, failing on a missing id or wrong type, and unbind sets both back
 * to null.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class ClubDetailFragment_ViewBinding implements Unbinder {
  private ClubDetailFragment target;

  @UiThread
  public ClubDetailFragment_ViewBinding(ClubDetailFragment target, View source) {
    this.target = target;

    target.tlProvider = Utils.findRequiredViewAsType(source, R.id.tl_provider, "field 'tlProvider'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ClubDetailFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlProvider = null;
    target.viewPager = null;
  }
}

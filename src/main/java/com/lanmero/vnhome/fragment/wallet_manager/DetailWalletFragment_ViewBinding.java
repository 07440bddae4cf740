/*
 * Binds DetailWalletFragment's tab layout and view pager from a root view, and clears them in
 * unbind. It has no click handlers, so it keeps no views of its own. A missing or mistyped view
 * makes the lookup throw.
 */
package com.lanmero.vnhome.fragment.wallet_manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class DetailWalletFragment_ViewBinding implements Unbinder {
    private DetailWalletFragment target;

    public DetailWalletFragment_ViewBinding(DetailWalletFragment target, View source) {
        this.target = target;

        target.tlMonth = Utils.findRequiredViewAsType(source, R.id.tl_month, "field 'tlMonth'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DetailWalletFragment target = this.target;
        // The first unbind nulls target, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlMonth = null;
        target.viewPager = null;
    }
}

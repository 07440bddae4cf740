/*
 * Binds the views of a StoreActivity and wires its two click handlers: acb_back calls onBack and
 * iv_add_club calls onViewClicked with the clicked view. The two view fields keep the clickable
 * views so that unbind can remove their listeners. A second unbind call throws.
 */
package com.lanmero.vnhome.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class StoreActivity_ViewBinding implements Unbinder {

    private StoreActivity target;

    private View view2131296263;

    private View view2131296714;

    @UiThread
    public StoreActivity_ViewBinding(final StoreActivity target, View source) {
        this.target = target;

        View view;
        // The back view serves both as the acbBack field and as a click source, so it is looked up
        // once and then type-checked by castView.
        view = Utils.findRequiredView(source, R.id.acb_back, "field 'acbBack' and method 'onBack'");
        target.acbBack = Utils.castView(view, R.id.acb_back, "field 'acbBack'", RelativeLayout.class);
        view2131296263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
        target.acb = Utils.findRequiredViewAsType(source, R.id.acb, "field 'acb'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_add_club, "field 'ivAddClub' and method 'onViewClicked'");
        target.ivAddClub = Utils.castView(view, R.id.iv_add_club, "field 'ivAddClub'", ImageView.class);
        view2131296714 = view;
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
        StoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that a repeated call fails at the check above.
        this.target = null;

        target.acbBack = null;
        target.acbTitle = null;
        target.acb = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivAddClub = null;

        // Removing the listeners releases the activity that the anonymous listeners refer to.
        view2131296263.setOnClickListener(null);
        view2131296263 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
    }
}

/*
 * Binds HelpActivity's tab strip, page container and title text from the inflated source view, and
 * routes clicks on the back view to onBack. The constructor fills the target's fields and keeps
 * the clickable view so that unbind can later detach its listener and clear every field. A binding
 * can be unbound only once.
 */
package com.lanmero.vnhome.activity.extension.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    /**
     * Held only so unbind can remove the click listener set below.
     */
    private View view2131296263;

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type.
        target.tlProvider = Utils.findRequiredViewAsType(source, R.id.tabs_select_amenity, "field 'tlProvider'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        view2131296263 = view;
        // Debounced, so a burst of taps on back calls onBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // A second unbind call lands here and throws, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails fast instead of touching stale views.
        this.target = null;

        target.tlProvider = null;
        target.viewPager = null;
        target.acbTitle = null;

        view2131296263.setOnClickListener(null);
        view2131296263 = null;
    }
}

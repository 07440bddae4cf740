/*
 * Binds ProviderActivity's tl_common tab layout, vp_common pager and acb_title text into its
 * fields. It also forwards debounced clicks on btn_back to onBack. The clickable view is kept in a
 * field so that unbind can detach its listener, and unbind nulls every bound field. Calling unbind
 * twice throws.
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

public class ProviderActivity_ViewBinding implements Unbinder {
    private ProviderActivity target;

    /**
     * Stored only for unbind, which needs it to remove the listener.
     */
    private View view2131296263;

    public ProviderActivity_ViewBinding(final ProviderActivity target, View source) {
        this.target = target;

        View view;
        target.tlProvider = Utils.findRequiredViewAsType(source, R.id.tl_common, "field 'tlProvider'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'viewPager'", ViewPager.class);
        target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
        // Fails with an exception if the layout has no btn_back view.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        view2131296263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        ProviderActivity target = this.target;
        // Guards against double unbinding, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlProvider = null;
        target.viewPager = null;
        target.acbTitle = null;

        view2131296263.setOnClickListener(null);
        view2131296263 = null;
    }
}

/*
 * Binds a HomeUtilitiesFragment's three icons and one layout from a root view, and sends clicks on
 * three layouts to its onViewClicked handler. unbind undoes all of this. The constructor looks up
 * each view by id through Butter Knife's Utils, which throws if a required view is missing or has
 * the wrong type. The clickable views are also kept in this object's own fields so that unbind can
 * later detach their listeners. unbind may run only once after construction, because the second
 * call finds the target already cleared.
 */
package com.lanmero.vnhome.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;

public class HomeUtilitiesFragment_ViewBinding implements Unbinder {
    private HomeUtilitiesFragment target;

    /**
     * These fields hold the rel_3, rel_1 and rel_2 views only so that unbind can remove their
     * listeners, since rel_1 and rel_2 have no field on the target.
     */
    private View view2131296513;
    private View view2131296511;
    private View view2131296512;

    public HomeUtilitiesFragment_ViewBinding(final HomeUtilitiesFragment target, View source) {
        this.target = target;

        View view;
        target.homeFunctionIc1 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_1, "field 'homeFunctionIc1'", ImageView.class);
        target.homeFunctionIc2 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_2, "field 'homeFunctionIc2'", ImageView.class);
        target.homeFunctionIc3 = Utils.findRequiredViewAsType(source, R.id.home_function_ic_3, "field 'homeFunctionIc3'", ImageView.class);
        // The rel_3 view is both a field and a click source, so it is found once as a plain View,
        // cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.home_function_rel_3, "field 'homeFunctionRel3' and method 'onViewClicked'");
        target.homeFunctionRel3 = Utils.castView(view, R.id.home_function_rel_3, "field 'homeFunctionRel3'", RelativeLayout.class);
        view2131296513 = view;
        // Butter Knife's debouncing listener filters clicks that arrive in quick succession, so a
        // fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the single handler can tell the three layouts
                // apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_function_rel_1, "method 'onViewClicked'");
        view2131296511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_function_rel_2, "method 'onViewClicked'");
        view2131296512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeUtilitiesFragment target = this.target;
        // target is set to null straight after this check, so a repeated unbind fails here instead
        // of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeFunctionIc1 = null;
        target.homeFunctionIc2 = null;
        target.homeFunctionIc3 = null;
        target.homeFunctionRel3 = null;

        // Clearing the listeners stops the views from keeping the fragment reachable through the
        // target each anonymous listener captures.
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296511.setOnClickListener(null);
        view2131296511 = null;
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
    }
}

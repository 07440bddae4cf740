/*
 * Connects a ClubActivity to the views in its layout and routes their clicks back to it. The
 * constructor stores the title, send, edit and member views in the activity's fields. It also
 * attaches a debouncing click listener to send, edit, member and back, and each listener calls
 * onViewClicked with the clicked view. The four view fields here keep those clickable views so
 * that unbind can detach their listeners later. unbind clears the activity's view fields and the
 * listeners, and a second call throws.
 */
package com.lanmero.vnhome.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueMedium;

public class ClubActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private ClubActivity target;

    private View view2131296279;

    private View view2131296263;

    private View view2131296269;

    private View view2131296273;

    @UiThread
    public ClubActivity_ViewBinding(final ClubActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws an exception naming 'acbTitle' if the layout has no view with this id
        // or the view has another type, so a layout change fails at binding time rather than
        // later.
        target.acbTitle = Utils.findRequiredViewAsType(source, R.id.acb_title, "field 'acbTitle'", TVHelveticaNeueMedium.class);
        view = Utils.findRequiredView(source, R.id.acb_send, "field 'acbSend' and method 'onViewClicked'");
        target.acbSend = Utils.castView(view, R.id.acb_send, "field 'acbSend'", RelativeLayout.class);
        view2131296279 = view;
        // All four listeners share onViewClicked, so the activity has to tell them apart by the
        // view it is passed; the debouncing listener keeps a quick double tap from running the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.acb_edit, "field 'acbEdit' and method 'onViewClicked'");
        target.acbEdit = Utils.castView(view, R.id.acb_edit, "field 'acbEdit'", RelativeLayout.class);
        view2131296269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.acb_member, "field 'acbMember' and method 'onViewClicked'");
        target.acbMember = Utils.castView(view, R.id.acb_member, "field 'acbMember'", RelativeLayout.class);
        view2131296273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view has no field in the activity, so it is looked up only to attach the
        // listener, and only its reference is kept here.
        view = Utils.findRequiredView(source, R.id.acb_back, "method 'onViewClicked'");
        view2131296263 = view;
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
        ClubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.acbTitle = null;
        target.acbSend = null;
        target.acbEdit = null;
        target.acbMember = null;

        // Removing each listener from its saved view stops the anonymous listeners from keeping
        // the activity reachable after unbinding.
        view2131296279.setOnClickListener(null);
        view2131296279 = null;
        view2131296269.setOnClickListener(null);
        view2131296269 = null;
        view2131296273.setOnClickListener(null);
        view2131296273 = null;
        view2131296263.setOnClickListener(null);
        view2131296263 = null;
    }
}

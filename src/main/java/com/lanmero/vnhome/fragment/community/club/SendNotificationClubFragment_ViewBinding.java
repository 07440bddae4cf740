/*
 * Wires SendNotificationClubFragment to its layout: the title field, title row and description
 * field are looked up by id, and clicks on the title row and the Continue button are forwarded to
 * onViewClicked. unbind clears the fields and listeners and throws if called twice.
 */
package com.lanmero.vnhome.fragment.community.club;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;

public class SendNotificationClubFragment_ViewBinding implements Unbinder {
    private SendNotificationClubFragment target;

    /**
     * Kept only so unbind can detach the click listeners set here.
     */
    private View view2131296768;
    private View view2131296346;

    public SendNotificationClubFragment_ViewBinding(final SendNotificationClubFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view has the wrong type.
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EDTHelveticaNeueLight.class);
        view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onViewClicked'");
        target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        view2131296768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtDes = Utils.findRequiredViewAsType(source, R.id.edtDes, "field 'edtDes'", EDTHelveticaNeueLight.class);
        // The Continue button has no field in the fragment, so it is looked up only to attach its
        // click listener.
        view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendNotificationClubFragment target = this.target;
        // Fails fast on a second unbind instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtTitle = null;
        target.llTitle = null;
        target.edtDes = null;

        view2131296768.setOnClickListener(null);
        view2131296768 = null;
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
    }
}

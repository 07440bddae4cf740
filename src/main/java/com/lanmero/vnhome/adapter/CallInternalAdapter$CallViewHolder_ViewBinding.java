/*
 * Fills a CallViewHolder's name text and call button from its item view, and clears both fields
 * again on unbind. Unbinding a second time throws, because target is nulled on the first call.
 */
package com.lanmero.vnhome.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.TVHelveticaNeueLight;

public class CallInternalAdapter$CallViewHolder_ViewBinding implements Unbinder {
    private CallInternalAdapter.CallViewHolder target;

    public CallInternalAdapter$CallViewHolder_ViewBinding(CallInternalAdapter.CallViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is missing or the view has the wrong
        // type.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TVHelveticaNeueLight.class);
        target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", Button.class);
    }

    @Override
    public void unbind() {
        CallInternalAdapter.CallViewHolder target = this.target;
        // Only the first unbind succeeds, and later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.btn_call = null;
    }
}

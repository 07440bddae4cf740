/*
 * Binds CreateWalletFragment's five view fields from a root view, and wires clicks on the avatar
 * and the create button to its two handlers. unbind reverses this. Each lookup goes through Butter
 * Knife's Utils, which throws when a required id is missing or the view has another type. The two
 * clicked views are also kept in this object's fields, because unbind nulls the fragment's
 * references first and still needs these views to detach their listeners.
 */
package com.lanmero.vnhome.fragment.wallet_manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.widget.EDTHelveticaNeueLight;

public class CreateWalletFragment_ViewBinding implements Unbinder {
    private CreateWalletFragment target;

    private View view2131296715;
    private View view2131296347;

    public CreateWalletFragment_ViewBinding(final CreateWalletFragment target, View source) {
        this.target = target;

        View view;
        // The avatar view serves both the field and onSelectAvatar, so it is looked up once and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onSelectAvatar'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view2131296715 = view;
        // Quick repeated taps are filtered by the debouncing listener, and the clicked view is
        // dropped because onSelectAvatar takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAvatar();
            }
        });
        target.edtNameWallet = Utils.findRequiredViewAsType(source, R.id.edt_name_wallet, "field 'edtNameWallet'", EDTHelveticaNeueLight.class);
        target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EDTHelveticaNeueLight.class);
        target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_Create, "field 'btnCreate' and method 'onViewClicked'");
        target.btnCreate = Utils.castView(view, R.id.btn_Create, "field 'btnCreate'", Button.class);
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CreateWalletFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.edtNameWallet = null;
        target.edtAmount = null;
        target.llAmount = null;
        target.btnCreate = null;

        // Detaching the listeners keeps the views from holding the fragment through the target
        // each listener captures.
        view2131296715.setOnClickListener(null);
        view2131296715 = null;
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
    }
}

/*
 * Base for the alert-style dialogs. onCreate removes the title, inflates the subclass's viewId
 * layout, binds ButterKnife, makes the window transparent and full-width, then calls dialogCreated
 * for subclass setup. The helpers look up fixed ids (tvTitle, btnClose, btnAgree, relTitle,
 * relTop), so a layout used with a helper must contain that id, or findViewById returns null and
 * the call throws.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.google.gson.Gson;

public abstract class BaseDialog extends Dialog{

    private Unbinder unbinder;
    public Gson mGson;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(viewId());
        unbinder = ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mGson = new Gson();
        dialogCreated();
        // Runs after dialogCreated, so it overrides any cancelable setting a subclass makes there;
        // back presses and outside taps then do not close the dialog.
        setCancelable(false);
    }

    public void setActionBarColor(Activity mAct) {
        AppLayoutControl.setRoundTopPrimary(mAct, findViewById(R.id.relTitle));
    }

    public void setActionBarTitle(String title) {
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText(title);
    }

    public void setButtonCancelClick() {
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTextButton(Activity mAct, String text) {
        TextView textView = findViewById(R.id.btnAgree);
        textView.setText(text);
        AppLayoutControl.setTextColorPrimary(mAct, textView);

    }

    /**
     * The cast must match the view type of relTop in the layout; calling the wrong one of these
     * two helpers throws ClassCastException.
     */
    public void setRelativeAnimEnter() {
        ((RelativeLayout) findViewById(R.id.relTop)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_enter));
    }

    public void setLinearAnimEnter() {
        ((LinearLayout) findViewById(R.id.relTop)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_enter));
    }

    public abstract int viewId();

    public abstract void dialogCreated();
}

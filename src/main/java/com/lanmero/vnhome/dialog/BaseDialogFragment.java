/*
 * Base for DialogFragments. onCreateView inflates getLayoutResource, strips the title, makes the
 * window transparent, binds ButterKnife, then calls initVariables and initData in that order, so
 * subclasses can use bound views in both. onStart then sizes the window to nine tenths of the host
 * activity's width.
 */
package com.lanmero.vnhome.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class BaseDialogFragment extends DialogFragment {

    private Activity mActivity;

    public BaseDialogFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Kept only when the context is an Activity; otherwise mActivity stays null and both
            // sizing helpers do nothing.
            mActivity = ((Activity) context);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied; the window size set in onStart governs the width instead.
        final View view = inflater.inflate(getLayoutResource(), null);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(false);
        }

        ButterKnife.bind(this, view);

        initVariables(savedInstanceState, view);

        initData(savedInstanceState);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        setSizeForDialog(9);
    }

    /**
     * tenTotWidth is in tenths of the decor width. The code multiplies before dividing, so integer
     * division truncates only once: a 1080 px decor with 9 gives 9720 / 10 = 972 px. Height wraps
     * content.
     */
    protected void setSizeForDialog(int tenTotWidth) {
        if (mActivity != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(mActivity.getWindow().getDecorView().getWidth() * tenTotWidth / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setFullScreenDialog() {
        if (mActivity != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(mActivity.getWindow().getDecorView().getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract void initVariables(final Bundle savedInstanceState, final View view);

    protected abstract void initData(final Bundle savedInstanceState);

    @LayoutRes
    protected abstract int getLayoutResource();
}

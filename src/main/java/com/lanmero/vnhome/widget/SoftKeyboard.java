/*
 * A global-layout listener attached to the layout's view tree on construction. After every layout
 * pass it recomputes whether the keyboard is showing and compares that with the last reported
 * state. A callback set later therefore only hears about changes that happen after it is set.
 */
package com.lanmero.vnhome.widget;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens or closes over a layout: after each layout pass the visible
 * part of the window is compared with the layout's root view; a keyboard covers more than a
 * quarter of it. The callback fires once per change.
 */
public class SoftKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {
    private ViewGroup layout;
    private InputMethodManager im;
    private SoftKeyboardChanged mCallback;
    /**
     * The last reported state, false at first, so a keyboard that is already open at the first
     * layout still reports a show.
     */
    private boolean isKeyboardShow;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int rootHeight = layout.getRootView().getHeight();
        // With a 1920 px root and 1100 px visible, the 820 px gap exceeds 480, so the keyboard
        // counts as shown. A small gap such as a status bar stays under a quarter. A zero root
        // height, or an input method manager that is not active, never counts as shown.
        boolean show = rootHeight > 0 && rootHeight - visible.height() > rootHeight / 4 && im.isActive();
        if (show != isKeyboardShow) {
            isKeyboardShow = show;
            // The state is updated even when no callback is set.
            if (mCallback != null) {
                if (show) {
                    mCallback.onSoftKeyboardShow();
                } else {
                    mCallback.onSoftKeyboardHide();
                }
            }
        }
    }

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }
}

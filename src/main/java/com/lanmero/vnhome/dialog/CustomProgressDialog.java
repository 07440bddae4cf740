/*
 * Builds its content in onCreate rather than in the constructor, so the spinner, the title removal
 * and the transparent background are applied when the dialog is first shown.
 */
package com.lanmero.vnhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Title-less spinner shown while a request runs. Back and outside taps do not close it; the
 * request callbacks dismiss it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        // Transparent window background, so only the spinner shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling turned off, only a dismiss from code closes the dialog. A request path
        // that never dismisses it leaves the spinner on screen.
        setCancelable(false);
    }
}

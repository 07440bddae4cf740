/*
 * Sets the window to full screen, then runs the BaseActivity template.
 */
package com.lanmero.vnhome.activity.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * BaseActivity drawn over the whole screen, status bar hidden.
 */
public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags must be set before the content view, which BaseActivity sets in onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // BaseActivity applies the theme here, after the flag is set.
        super.onCreate(savedInstanceState);
    }
}

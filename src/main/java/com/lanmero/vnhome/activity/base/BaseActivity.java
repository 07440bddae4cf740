/*
 * Provides the template every screen follows. onCreate applies the theme, inflates the layout from
 * viewId, binds ButterKnife fields, creates the shared Gson, then calls preView and fillView in
 * that order. The helpers each wire one action-bar view of the current layout. isDoubleClick keeps
 * per-screen state so repeated taps within a second can be ignored.
 */
package com.lanmero.vnhome.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.google.gson.Gson;

/**
 * Base for the app's screens. Subclasses supply the layout id, a preView step run right after the
 * content view is set, and a fillView step run after it. The action bar drawn by the layouts holds
 * the title R.id.actionBarTitle, the back arrow R.id.iv_back, the cancel button R.id.btn_cancel of
 * the login flow and the close button R.id.iv_close; each helper below looks up only its own view.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by subclasses and their listeners for parsing responses; null until onCreate has run.
     */
    public Gson mGson;
    /**
     * Time of the last click let through by isDoubleClick; 0 until the first one.
     */
    private long mLastClickTime = 0;

    /**
     * Must return a layout resource id; it is passed to setContentView before any view lookup.
     */
    public abstract int viewId();

    /**
     * Runs after setContentView and ButterKnife.bind, so findViewById and bound fields work here.
     */
    public abstract void preView();

    /**
     * Runs right after preView in onCreate; screens that load data start their requests here.
     */
    public abstract void fillView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, or the inflated
        // views will not pick it up.
        AppLayoutControl.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(viewId());
        // Does nothing for a screen without a ViewBinding class.
        ButterKnife.bind(this);
        // Gson exists before preView, so subclasses may parse JSON there.
        mGson = new Gson();
        preView();
        fillView();
    }

    public void setActionBarTitle(int resId) {
        // The current layout must contain R.id.actionBarTitle, because the lookup result is used
        // without a null check.
        TextView textView = (TextView) findViewById(R.id.actionBarTitle);
        textView.setText(resId);
    }

    /**
     * The back arrow closes the screen; screens that need onBackPressed wire their own back view.
     */
    public void setClickBackButton() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Cancel in the login flow (link phone, OTP) leaves the flow and goes back to the login screen.
     */
    public void setClickCancelButton() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
                // screens above it are finished, so the whole login flow closes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    public void setClickCancelFinish() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True when called again within one second of the last call that returned false, so a second
     * tap on a button does not send its request twice.
     */
    public boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, with the last click let through at 10 000 ms, a call at 10 800 returns true
        // and keeps 10 000; a call at 11 050 returns false and stores 11 050.
        if (mLastClickTime != 0 && now - mLastClickTime < 1000) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }
}

/*
 * An AppCompatTextView whose two inflation constructors set the light face from the
 * TVHelveticaNeue cache.
 */
package com.lanmero.vnhome.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in Helvetica Neue light (assets/helveticaneuelight.ttf).
 */
public class TVHelveticaNeueLight extends AppCompatTextView {

    public TVHelveticaNeueLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shares the cached Typeface with EDTHelveticaNeueLight, which names the same asset.
        setTypeface(TVHelveticaNeue.getTypeface(context, "helveticaneuelight.ttf"));
    }

    public TVHelveticaNeueLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TVHelveticaNeue.getTypeface(context, "helveticaneuelight.ttf"));
    }
}

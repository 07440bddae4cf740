/*
 * An AppCompatTextView whose two inflation constructors set the medium face from the
 * TVHelveticaNeue cache, so the asset is read once.
 */
package com.lanmero.vnhome.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in Helvetica Neue medium (assets/helveticaneuemedium.ttf).
 */
public class TVHelveticaNeueMedium extends AppCompatTextView {

    public TVHelveticaNeueMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The asset name is the cache key, so both constructors must use the same name to share
        // one Typeface.
        setTypeface(TVHelveticaNeue.getTypeface(context, "helveticaneuemedium.ttf"));
    }

    public TVHelveticaNeueMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TVHelveticaNeue.getTypeface(context, "helveticaneuemedium.ttf"));
    }
}

/*
 * An EditText whose two inflation constructors both set the light face from the static cache in
 * TVHelveticaNeue, so the font file is read once for every widget that uses it.
 */
package com.lanmero.vnhome.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText in Helvetica Neue light (assets/helveticaneuelight.ttf).
 */
public class EDTHelveticaNeueLight extends AppCompatEditText {

    public EDTHelveticaNeueLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the same asset name as TVHelveticaNeueLight, so both share one cached Typeface.
        setTypeface(TVHelveticaNeue.getTypeface(context, "helveticaneuelight.ttf"));
    }

    public EDTHelveticaNeueLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TVHelveticaNeue.getTypeface(context, "helveticaneuelight.ttf"));
    }
}

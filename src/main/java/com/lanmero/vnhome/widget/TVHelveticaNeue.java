/*
 * An AppCompatTextView set to the regular face. It also holds the static Typeface cache that the
 * other Helvetica Neue widgets use through getTypeface, which maps an asset file name to the
 * Typeface built from it.
 */
package com.lanmero.vnhome.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * TextView in Helvetica Neue regular (assets/helveticaneue.ttf). Also keeps the font cache of the
 * Helvetica Neue widgets: each font file is read from the assets once.
 */
public class TVHelveticaNeue extends AppCompatTextView {
    /**
     * Static, so entries live for the whole process and are shared by every widget instance and
     * class that calls getTypeface.
     */
    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

    public TVHelveticaNeue(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(context, "helveticaneue.ttf"));
    }

    public TVHelveticaNeue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(context, "helveticaneue.ttf"));
    }

    static Typeface getTypeface(Context context, String asset) {
        // Locking the map makes the lookup and the put one step, so two threads cannot both build
        // the same face.
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(asset);
            if (typeface == null) {
                // createFromAsset throws when the asset is missing, and nothing is cached in that
                // case.
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
                TYPEFACES.put(asset, typeface);
            }
            return typeface;
        }
    }
}

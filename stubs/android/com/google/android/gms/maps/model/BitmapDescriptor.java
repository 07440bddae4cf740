// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms:play-services-maps): the
// image a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Not in the real BitmapDescriptor, whose image cannot be read back.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}

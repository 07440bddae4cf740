// Stand-in for Google Maps' MapView (com.google.android.gms:play-services-maps): a plain View
// that owns one GoogleMap, hands it to getMapAsync's callback and draws the camera's area with
// the markers (and the device's location when that layer is on) on a flat Web Mercator plane.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends FrameLayout {
    private GoogleMap mMap;
    private boolean mResumed;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Creates the map; must be called before getMapAsync. */
    public void onCreate(Bundle savedInstanceState) {
        if (mMap == null) {
            mMap = new GoogleMap(this);
        }
    }

    /** The map is drawn only while resumed. */
    public void onResume() {
        // Nothing here sets this back to false. The stub has no onPause, onStart, onStop or
        // onDestroy, which the real MapView needs forwarded from its host.
        mResumed = true;
        invalidate();
    }

    /** Hands the map to the callback on the main thread, once the current work there is done. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (mMap == null) {
            throw new IllegalStateException("MapView.onCreate must be called first");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMap == null || !mResumed) {
            return;
        }
        // A flat fill takes the place of the real map's tiles, so no map imagery is drawn.
        canvas.drawColor(0xFFE8E4D8);
        for (MarkerOptions marker : mMap.getMarkers()) {
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                // anchored at the bottom centre, as map pins are
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                // A marker without an icon is drawn as a plain red dot, not as the real default
                // pin.
                mPaint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, mPaint);
            }
        }
        Location here = mMap.isMyLocationEnabled() ? lastKnownLocation() : null;
        if (here != null) {
            PointF p = toScreen(new LatLng(here.getLatitude(), here.getLongitude()));
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 6 * getResources().getDisplayMetrics().density, mPaint);
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** Screen position of a point, the camera target being the view's centre. */
    private PointF toScreen(LatLng latLng) {
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, mMap.getCameraZoom());
        LatLng c = mMap.getCameraTarget();
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(latLng) - mercatorX(c)) * world),
                (float) (getHeight() / 2.0 + (mercatorY(latLng) - mercatorY(c)) * world));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}

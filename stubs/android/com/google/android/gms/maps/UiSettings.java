// Stand-in for Google Maps' UiSettings (com.google.android.gms:play-services-maps): keeps the
// map controls' switches.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mMyLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        // Only stored: MapView never reads it, so no location button is drawn whatever the value.
        mMyLocationButtonEnabled = enabled;
    }
}

// Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-base):
// only the result code the app compares against.
package com.google.android.gms.common;

/**
 * Only SUCCESS is defined here; the real ConnectionResult has many more result codes.
 */
public class ConnectionResult {
    /** Play services are present and usable. */
    public static final int SUCCESS = 0;
}

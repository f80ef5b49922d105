// Stand-in for Play services' GooglePlayServicesRepairableException: Play services can't be had here.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    /**
     * Code is kept only in the message; Play services expose it.
     */
    public GooglePlayServicesRepairableException(int errorCode) {
        super("Google Play services needs repair, error code " + errorCode);
    }
}

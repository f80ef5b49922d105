// Stand-in for Play services' GooglePlayServicesNotAvailableException: Play services can't be had here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    /**
     * Code is kept only in the message, unlike Play services' errorCode.
     */
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available, error code " + errorCode);
    }
}

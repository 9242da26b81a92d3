// Stand-in for Google Play services' exception: Play services are missing.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services are not available (code " + errorCode + ")");
    }
}

// Stand-in for the Adjust SDK listener OnDeviceIdsRead.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}

package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of every plug-in that SDKWrapper registers. It keeps the context given at init; the
 * lifecycle calls that SDKWrapper hands on do nothing unless a plug-in overrides them.
 */
public abstract class SDKClass {
    private Context context;

    /**
     * Overrides must call super.init, or getContext keeps returning null.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }

    public void onResume() {}

    public void onPause() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}

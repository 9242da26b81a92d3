// Stand-in for the Cocos2d-x engine's JavaScript bridge. There is no JavaScript engine here: the
// script is logged under this class's name, so a run can read what JavaScript would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}

/*
 * Rebuilds the list from Robolectric's ShadowLog entries under the bridge's tag on every call, so
 * a list taken earlier does not grow later.
 */
package org.cocos2dx.javascript;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What reached Cocos2dxJavascriptJavaBridge.evalString, in order. */
public final class JsLog {
    private JsLog() {}

    public static List<String> evaluated() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}

/*
 * Starts the app activity so the Adjust plug-in is set up, then calls AdjustBridge's static
 * methods and feeds attributions through Adjust.attributionReceived. The test checks what is
 * logged under the Adjust tag and what is evaluated as JavaScript through JsLog.
 */
package com.zs.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {

    @Test
    public void eventsReachAdjustAndAttributionReachesJs() {
        // Calling pause after setup makes the log show onCreate, onResume and onPause in that
        // order, all reached through SDKWrapper.
        Robolectric.buildActivity(AppActivity.class).setup().pause();
        // The format is set before the attribution arrives; its %s is replaced by the attribution
        // JSON.
        AdjustBridge.onAttributionChanged("onAttr('%s')");
        AdjustBridge.trackEvent("evt1", "{\"lvl\":3}");
        AdjustBridge.trackRevenueEvent("buy", 0.99, "USD");
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = "tt";
        attribution.network = "net";
        attribution.adid = "ad1";
        Adjust.attributionReceived(attribution);

        // An event with JSON parameters uses its token as callbackId and wraps the parameters
        // under args. A revenue event has no callbackId and empty parameters.
        assertEquals(Arrays.asList(
                "onCreate appToken=adjust_app_token environment=production urlStrategy=url_strategy_china listeners=true,true,true",
                "onResume",
                "onPause",
                "trackEvent token=evt1 callbackId=evt1 callbackParameters={args={\"lvl\":3}} revenue=null currency=null",
                "trackEvent token=buy callbackId=null callbackParameters={} revenue=0.99 currency=USD"),
                ShadowLog.getLogsForTag("Adjust").stream().map(item -> item.msg).toList());
        String json = "{\"trackerToken\":\"tt\",\"network\":\"net\",\"adid\":\"ad1\"}";
        assertEquals(Arrays.asList("onAttr('" + json + "')"), JsLog.evaluated());
        // The latest attribution is kept, so the same JSON and its adid can be read back after the
        // callback.
        assertEquals(json, AdjustBridge.getAttribution());
        assertEquals("ad1", AdjustBridge.getAdid());
    }

    @Test
    public void noAttributionYetAndEmptyCallbackFormat() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // An empty format means no JavaScript is run. Before any attribution arrives,
        // getAttribution gives an empty string and getAdid gives null.
        AdjustBridge.onAttributionChanged("");
        assertEquals("", AdjustBridge.getAttribution());
        assertNull(AdjustBridge.getAdid());

        Adjust.attributionReceived(new AdjustAttribution());
        // An attribution with no fields set is kept as an empty JSON object.
        assertEquals("{}", AdjustBridge.getAttribution());
        assertTrue(JsLog.evaluated().isEmpty());
    }
}

/*
 * Checks that DeviceInfoUtils.getDeviceInfo returns JSON with exactly three keys: a UUID device id
 * that stays the same across calls, a model string built from Build values, and an empty adId.
 */
package com.zs.libcore;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {

    @Test
    public void deviceInfoHasAKeptIdTheModelAndNoAdIdWithoutPlayServices() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setVersionRelease("15");

        JSONObject info = new JSONObject(DeviceInfoUtils.getDeviceInfo());
        assertEquals(3, info.length());
        String id = info.getString("deviceId");
        // Parsing the id and printing it again must give the same text, so the id is a UUID in
        // standard form.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals("Acme_X1|35|15", info.getString("deviceModel"));
        assertEquals("", info.getString("adId"));
        assertEquals(id, new JSONObject(DeviceInfoUtils.getDeviceInfo()).getString("deviceId"));
    }
}

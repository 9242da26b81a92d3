// Stand-in for the Adjust SDK's event: it keeps what it is given.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();
    private String callbackId;
    private Double revenue;
    private String currency;

    /**
     * Keeps the token unchecked, unlike the Adjust SDK, which validates it.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "token=" + eventToken + " callbackId=" + callbackId + " callbackParameters=" + callbackParameters
                + " revenue=" + revenue + " currency=" + currency;
    }
}

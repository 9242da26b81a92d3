// Stand-in for the Adjust SDK's configuration: it keeps what it is given.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_CHINA = "url_strategy_china";

    final String appToken;
    final String environment;
    String urlStrategy;
    OnAttributionChangedListener onAttributionChangedListener;
    OnEventTrackingSucceededListener onEventTrackingSucceededListener;
    OnEventTrackingFailedListener onEventTrackingFailedListener;

    /**
     * The context is ignored here, and the token and environment are stored unchecked; the Adjust
     * SDK keeps the context and validates both.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        onEventTrackingSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        onEventTrackingFailedListener = listener;
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + " environment=" + environment + " urlStrategy=" + urlStrategy
                + " listeners=" + (onAttributionChangedListener != null) + "," + (onEventTrackingSucceededListener != null)
                + "," + (onEventTrackingFailedListener != null);
    }
}

// Stand-in for the marketing SDK (see the README), which the activity finds by reflection:
// each call is only logged.
package com.misaza.market;

import android.app.Application;
import android.os.Bundle;

import com.herosdk.HeroSdk;

public class MarketSDK {
    private static final String TAG = "MarketSDK";

    public void init(Application application, MkConfig config) {
        HeroSdk.log(TAG, "init", config);
    }

    public static void trackRevenue(String orderId, double amount, String currency) {
        HeroSdk.log(TAG, "trackRevenue", orderId, amount, currency);
    }

    public static void trackRevenue(int thirdChannel, String orderId, double amount, String currency) {
        HeroSdk.log(TAG, "trackRevenue", thirdChannel, orderId, amount, currency);
    }

    public static void sendUnifiedEvent(String eventName, Bundle params) {
        HeroSdk.log(TAG, "sendUnifiedEvent", eventName, params);
    }

    public static void sendFirebaseEvent(String eventName, Bundle params) {
        HeroSdk.log(TAG, "sendFirebaseEvent", eventName, params);
    }

    public static void sendFacebookEvent(String eventName, Bundle params) {
        HeroSdk.log(TAG, "sendFacebookEvent", eventName, params);
    }

    public static void sendAppsflyerEvent(String eventName, Bundle params) {
        HeroSdk.log(TAG, "sendAppsflyerEvent", eventName, params);
    }

    public static void sendAdjustEvent(String eventName, Bundle params) {
        HeroSdk.log(TAG, "sendAdjustEvent", eventName, params);
    }
}

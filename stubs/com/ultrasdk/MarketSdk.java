// Stand-in for the statistics SDK (see the README): events are only logged; links are made on
// the app's own package, and the install is organic.
package com.ultrasdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.herosdk.HeroSdk;
import com.ultrasdk.interfaces.OnProxyAppsFlyerConversionListener;
import com.ultrasdk.interfaces.OnResultListener;

import java.util.Collections;

public class MarketSdk {
    private static final String TAG = "MarketSdk";
    private static final MarketSdk INSTANCE = new MarketSdk();

    public static MarketSdk getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventName, Bundle params) {
        HeroSdk.log(TAG, "sendEvent", eventName, params);
    }

    public void logPurchase(String orderId, double amount, String currency) {
        HeroSdk.log(TAG, "logPurchase", orderId, amount, currency);
    }

    public void setDisableEvent(Bundle events) {
        HeroSdk.log(TAG, "setDisableEvent", events);
    }

    public void getAppsflyerOneLinkUrl(Activity activity, Bundle params, OnResultListener listener) {
        HeroSdk.log(TAG, "getAppsflyerOneLinkUrl", params);
        if (params.isEmpty()) {
            listener.onError("no link parameters");
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("https").authority(activity.getPackageName());
        for (String key : params.keySet()) {
            link.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        listener.onSuccess(link.build().toString());
    }

    /** The query of the data that started the activity, or null when it was started without data. */
    public Bundle getAppsflyerOneLinkData(Activity activity) {
        HeroSdk.log(TAG, "getAppsflyerOneLinkData");
        Uri data = activity.getIntent().getData();
        if (data == null) {
            return null;
        }
        Bundle query = new Bundle();
        for (String name : data.getQueryParameterNames()) {
            query.putString(name, data.getQueryParameter(name));
        }
        return query;
    }

    public String getAppsflyerUID(Activity activity) {
        HeroSdk.log(TAG, "getAppsflyerUID");
        return HeroSdk.installId(activity);
    }

    public void setProxyAppsFlyerConversionListener(OnProxyAppsFlyerConversionListener listener) {
        HeroSdk.log(TAG, "setProxyAppsFlyerConversionListener");
        listener.onConversionDataSuccess(Collections.singletonMap("af_status", "Organic"));
    }
}

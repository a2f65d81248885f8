// Stand-in for the game SDK's device-id service (see the README): every id is the install id.
package com.herosdk;

import android.app.Activity;
import android.net.Uri;

import com.herosdk.listener.IGlobalIDListener;
import com.herosdk.listener.IResultListener;

public class GlobalSdk {
    private static final String TAG = "GlobalSdk";
    private static final GlobalSdk INSTANCE = new GlobalSdk();

    public static GlobalSdk getInstance() {
        return INSTANCE;
    }

    public void getGAID(Activity activity, IResultListener listener) {
        HeroSdk.log(TAG, "getGAID");
        listener.onRet(HeroSdk.installId(activity));
    }

    public void getAppSetId(Activity activity, IResultListener listener) {
        HeroSdk.log(TAG, "getAppSetId");
        listener.onRet(HeroSdk.installId(activity));
    }

    public void getGAIDLocal(Activity activity, IGlobalIDListener listener) {
        HeroSdk.log(TAG, "getGAIDLocal");
        String id = HeroSdk.installId(activity);
        listener.onResult(id, id);
    }

    public void getAppSetIdLocal(Activity activity, IGlobalIDListener listener) {
        HeroSdk.log(TAG, "getAppSetIdLocal");
        String id = HeroSdk.installId(activity);
        listener.onResult(id, id);
    }

    /** The activity's own referrer stands in for the install referrer. */
    public String getFacebookInstallReferer(Activity activity) {
        HeroSdk.log(TAG, "getFacebookInstallReferer");
        Uri referrer = activity.getReferrer();
        return referrer == null ? null : referrer.toString();
    }
}

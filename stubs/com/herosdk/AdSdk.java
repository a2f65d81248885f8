// Stand-in for the game SDK's ad service (see the README): no ad is shown. It answers the ad
// listeners that HeroSdk keeps.
package com.herosdk;

import android.app.Activity;
import android.text.TextUtils;

import com.herosdk.listener.IAdBannerListener;
import com.herosdk.listener.IAdVideoListener;

public class AdSdk {
    private static final String TAG = "AdSdk";
    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, String bannerID) {
        HeroSdk.log(TAG, "showBanner", bannerID);
        answerBanner(bannerID);
    }

    public void showInterstialBanner(Activity activity, String interstialBannerID) {
        HeroSdk.log(TAG, "showInterstialBanner", interstialBannerID);
        answerBanner(interstialBannerID);
    }

    private void answerBanner(String bannerID) {
        IAdBannerListener listener = HeroSdk.getInstance().adBannerListener;
        if (TextUtils.isEmpty(bannerID)) {
            listener.onShowFailed("empty banner id");
        } else {
            listener.onShowSuccess(bannerID);
        }
    }

    public void showAdVideo(Activity activity, String videoID) {
        HeroSdk.log(TAG, "showAdVideo", videoID);
        IAdVideoListener listener = HeroSdk.getInstance().adVideoListener;
        if (TextUtils.isEmpty(videoID)) {
            listener.onPlayFailed("empty video id");
        } else {
            listener.onPlayComplete();
            listener.onClosed();
        }
    }

    public void hideBanner(Activity activity) {
        HeroSdk.log(TAG, "hideBanner");
        HeroSdk.getInstance().adBannerListener.onClosed();
    }
}

// Stand-in for the share SDK (see the README): no platform is reached. A share with something
// in it succeeds; an empty one fails.
package com.ultrasdk;

import android.app.Activity;

import com.herosdk.HeroSdk;
import com.herosdk.bean.ShareInfo;
import com.herosdk.listener.IShareListener;

public class ShareSdk {
    private static final ShareSdk INSTANCE = new ShareSdk();

    public static ShareSdk getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, int platform, ShareInfo shareInfo, IShareListener listener) {
        HeroSdk.log("ShareSdk", "share", platform, shareInfo);
        if (shareInfo.hasContent()) {
            listener.onShareSucceed(shareInfo.getType());
        } else {
            listener.onShareFailed(shareInfo.getType(), "nothing to share");
        }
    }
}

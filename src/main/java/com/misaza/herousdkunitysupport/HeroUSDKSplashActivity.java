/*
 * Launches the Unity player activity from the inherited onSplashStop callback, then closes this
 * splash activity.
 */
package com.misaza.herousdkunitysupport;

import android.content.Intent;

import com.herosdk.SdkSplashActivity;

public class HeroUSDKSplashActivity extends SdkSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, HeroUSDKUnityPlayerActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing Back cannot return to it.
        finish();
    }
}

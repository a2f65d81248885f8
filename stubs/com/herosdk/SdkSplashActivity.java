// Stand-in for the game SDK's splash screen (see the README): it has no splash art, so the
// splash stops as soon as it is created.
package com.herosdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class SdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SdkSplashActivity", "onSplashStop[]");
        onSplashStop();
    }

    public abstract void onSplashStop();
}

/*
 * Checks the start-up path: the package's launcher intent names the splash activity, and once that
 * splash has been created, started and resumed, it must have started the game activity and be
 * finishing.
 */
package com.misaza.herousdkunitysupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsSplashWhichHandsOverToTheGameAndFinishes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HeroUSDKSplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(HeroUSDKSplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HeroUSDKUnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Finishing matters because otherwise the splash would stay on the back stack behind the
        // game.
        assertTrue(splash.isFinishing());
    }
}

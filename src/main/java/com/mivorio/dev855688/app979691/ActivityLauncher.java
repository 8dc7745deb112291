/*
 * Routes every screen start through one interstitial shared by all launches: start wraps the
 * startActivity call in a callback, and the gate's state decides whether it runs at once, after
 * the ad, or on load or failure.
 */
package com.mivorio.dev855688.app979691;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen behind the interstitial: the launch runs at the point the interstitial's
 * state selects.
 */
final class ActivityLauncher {
    private static final InterstitialHelperBase interstitial = new AdInterstitial();

    private ActivityLauncher() {
    }

    static void start(final Activity activity, final Intent intent) {
        interstitial.showThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}

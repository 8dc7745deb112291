// Stand-in for the ad network's interstitial (the network is not rebuilt): no ad is ever ready,
// so every load fails and showThen runs its callback at once.
package com.mivorio.dev855688.app979691;

import android.app.Activity;

final class AdInterstitial extends InterstitialHelperBase {
    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean showFrom(Activity ctx) {
        return false;
    }

    @Override
    protected void load() {
        onFailed();
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean isLoading() {
        return false;
    }
}

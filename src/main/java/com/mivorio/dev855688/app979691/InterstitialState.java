/*
 * Integer codes for when InterstitialHelperBase.showThen runs its callback, as returned by
 * getState; InterstitialTest shows RUN_ON_FAILURE with a ready ad running nothing until onFailed,
 * and RUN_ON_FINISH running at onLoaded.
 */
package com.mivorio.dev855688.app979691;

/**
 * When InterstitialHelperBase.showThen runs its callback.
 */
final class InterstitialState {
    /** At once, before the ad is asked for. */
    static final int RUN_IMMEDIATELY = 0;
    /** Once the ad has been shown, or at once when none is ready. */
    static final int RUN_AFTER_SHOW = 1;
    /** When the ad fails to load. */
    static final int RUN_ON_FAILURE = 2;
    /** When the ad has loaded or has failed. */
    static final int RUN_ON_FINISH = 3;

    private InterstitialState() {
    }
}

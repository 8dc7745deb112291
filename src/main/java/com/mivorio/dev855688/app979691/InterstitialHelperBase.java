package com.mivorio.dev855688.app979691;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Base class for interstitial ads. A callback handed to showThen() is run at the
 * point selected by getState().
 */
public abstract class InterstitialHelperBase {

	boolean enabled = true;

	static Context appContext;

	static AudioItem pendingAudio;
	static boolean wasPlaying;
	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioReceiver;

	/**
	 * Under RUN_ON_FINISH the pending callback runs here, and also in onFailed.
	 */
	protected final void onLoaded() {
		if (getState() == InterstitialState.RUN_ON_FINISH) {
			runPendingCallback();
		}
		AdBannerHelper.refresh();
	}

	protected abstract boolean isReady();

	protected void onClosed() {
	}

	protected abstract boolean canShow();

	protected abstract boolean showFrom(Activity ctx);

	protected abstract void load();

	protected abstract int getState();

	protected abstract boolean isLoading();

	/**
	 * Stores the paused audio item when a pause broadcast arrives while audio was playing.
	 */
	static public class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if("".equals(intent.getAction())) {
					String state = intent.getStringExtra("");
					switch (AudioPlayer.PlaybackState.valueOf(state)) {
						case Preparing:
							break;
						case Stopped:
							break;
						case Paused:
							// Records the item only when audio was playing, then clears wasPlaying
							// so one pause records one item.
							if (wasPlaying) {
								pendingAudio = intent.getParcelableExtra("");
								wasPlaying = false;
							}
							break;
						case Playing:
							break;
					}
				}
			}
		}
	}

	private Runnable pendingCallback;

	/**
	 * Tolerates a receiver that was never registered. The field is nulled either way, so repeat
	 * calls do nothing.
	 */
	static void unregisterAudioReceiver() {
		if (audioReceiver != null) {
			try {
				localBroadcastManager.unregisterReceiver(audioReceiver);
			} catch (IllegalArgumentException e) {
				Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
				e.printStackTrace();
			}
			audioReceiver = null;
		}
	}

	/**
	 * Stores the callback, then runs it now or later depending on getState(). runPendingCallback
	 * clears it before running, so it runs at most once even when several conditions match.
	 */
	public final boolean showThen(final Runnable callback) {
		pendingCallback = callback;

		if (getState() == InterstitialState.RUN_IMMEDIATELY) {
			runPendingCallback();
			AdBannerHelper.refresh();
		}

		boolean shown = isReady();

		// Not ready: the callback must not wait for an ad that will never come
		if (!shown || (getState() == InterstitialState.RUN_AFTER_SHOW)) {
			runPendingCallback();
			AdBannerHelper.refresh();
		}

		return shown;
	}

	/**
	 * Cleared before run(), so a callback that run() itself stores is kept.
	 */
	private void runPendingCallback() {
		if (pendingCallback != null) {
			Runnable callback = pendingCallback;
			pendingCallback = null;
			callback.run();
		}
	}

	/**
	 * RUN_ON_FAILURE and RUN_ON_FINISH both run the pending callback on failure.
	 */
	protected final void onFailed() {
		if ((getState() == InterstitialState.RUN_ON_FAILURE) || (getState() == InterstitialState.RUN_ON_FINISH)) {
			runPendingCallback();
		}
		AdBannerHelper.refresh();
	}
}

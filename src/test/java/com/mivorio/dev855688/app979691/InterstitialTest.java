/*
 * Robolectric tests of three things: the timing of InterstitialHelperBase.showThen callbacks, the
 * audio receiver's handling of paused playback, and the decode format Glide is configured with.
 * The gate is a minimal subclass with a fixed state and readiness, so the tests can trace callback
 * timing by calling onLoaded and onFailed by hand.
 */
package com.mivorio.dev855688.app979691;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interstitial gate, Glide's configuration and the paused-audio receiver. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Fixed answers: one readiness flag drives isReady, canShow and showFrom, the gate is never
     * loading, and load does nothing, so no real ad is involved.
     */
    private static final class Gate extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        Gate(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected boolean canShow() {
            return ready;
        }

        @Override
        protected boolean showFrom(Activity ctx) {
            return ready;
        }

        @Override
        protected void load() {
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isLoading() {
            return false;
        }
    }

    /** Runs showThen, then onLoaded, then onFailed; returns the runs counted after each step. */
    private static String runsAfterEachStep(int state, boolean ready) {
        // A one-element array, so that the lambda can change the count.
        final int[] runs = {0};
        Gate gate = new Gate(state, ready);
        StringBuilder counts = new StringBuilder();
        // showThen must report the ad as shown exactly when it is ready.
        assertEquals(ready, gate.showThen(() -> runs[0]++));
        counts.append(runs[0]);
        gate.onLoaded();
        counts.append(runs[0]);
        gate.onFailed();
        counts.append(runs[0]);
        // Example: RUN_ON_FINISH with a ready ad gives "011": nothing at showThen, one run at
        // onLoaded, and no further run at onFailed.
        return counts.toString();
    }

    @Test
    public void callbackRunsOnceAtThePointTheStateSelects() {
        assertEquals("111", runsAfterEachStep(InterstitialState.RUN_IMMEDIATELY, true));
        assertEquals("111", runsAfterEachStep(InterstitialState.RUN_AFTER_SHOW, true));
        assertEquals("001", runsAfterEachStep(InterstitialState.RUN_ON_FAILURE, true));
        assertEquals("011", runsAfterEachStep(InterstitialState.RUN_ON_FINISH, true));
        // No ad ready: the callback does not wait for one.
        assertEquals("111", runsAfterEachStep(InterstitialState.RUN_ON_FAILURE, false));
    }

    @Test
    public void pausedAudioIsRecordedOnceWhilePlaying() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        // The action and both extras have hidden names, so the state and the item share one here.
        Intent paused = new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name());
        // The receiver's state is static, so the test seeds it directly.
        InterstitialHelperBase.pendingAudio = earlier;
        InterstitialHelperBase.wasPlaying = true;
        // A Playing broadcast leaves the pending item alone.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioPlayer.PlaybackState.Playing.name()));
        assertSame(earlier, InterstitialHelperBase.pendingAudio);
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // Paused while playing clears both the pending item and the playing flag.
        assertNull(InterstitialHelperBase.pendingAudio);
        assertFalse(InterstitialHelperBase.wasPlaying);
        InterstitialHelperBase.pendingAudio = earlier;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // A second Paused, with the flag now false, changes nothing.
        assertSame(earlier, InterstitialHelperBase.pendingAudio);
    }

    @Test
    public void glideDecodesWithTheConfiguredFormat() throws Exception {
        // getDecodeFormat is not public, so the test reaches it by reflection.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        // Glide.get builds the instance from the app's configuration, which must select ARGB_8888.
        assertSame(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }
}

/*
 * Names the playback states; the tests broadcast a state by its constant's name, so renaming a
 * constant changes what the receiver matches.
 */
package com.mivorio.dev855688.app979691;

/**
 * The app's audio player, as far as the interstitial's receiver needs it: its playback states.
 */
final class AudioPlayer {
    enum PlaybackState {
        Preparing, Stopped, Paused, Playing
    }

    private AudioPlayer() {
    }
}

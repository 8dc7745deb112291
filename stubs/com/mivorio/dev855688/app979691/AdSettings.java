// Stand-in for the ad network's settings (the network is not rebuilt): the banner positions the app names.
package com.mivorio.dev855688.app979691;

final class AdSettings {
    enum AdPosition {
        CONTENT
    }

    private AdSettings() {
    }
}

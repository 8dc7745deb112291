/*
 * Reports whether this user may set the wallpaper by asking the UserManager through the
 * application singleton, so it works only once MivorioApplication.onCreate has run.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.os.UserManager;

final class FeatureCheck {
    private FeatureCheck() {
    }

    /** True where this user may not set the wallpaper (a device or profile restriction). */
    static boolean isRestricted() {
        UserManager users = (UserManager) MivorioApplication.getInstance().getSystemService(Context.USER_SERVICE);
        return users.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}

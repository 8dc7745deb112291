/*
 * Menu handling shared by all screens: handle turns Up into a return to the launcher screen and
 * reports whether it consumed the item, and getMenuId finds a screen's index in the section list.
 */
package com.mivorio.dev855688.app979691;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * The menu actions that every screen shares.
 */
final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /** Up returns to the home screen, the manifest's launcher, closing the screens above it. */
    static boolean handle(Activity activity, MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            // Any other item goes back to the caller, which passes it on to the framework.
            return false;
        }
        Intent home = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TOP reuses the home screen already in the stack and closes everything above it;
        // finish also ends the current screen.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(home);
        activity.finish();
        return true;
    }

    /** The screen's position among the app's sections, or -1 for a screen that is none. */
    static int getMenuId(MivorioActivity activity) {
        // This assumes the class lies directly in the app's package: with package a.b and class
        // a.b.Gallery203607 the name becomes Gallery203607, which is then matched against the
        // array's entries.
        String name = activity.getClass().getName().substring(activity.getPackageName().length() + 1);
        return Arrays.asList(activity.getActivityClasses()).indexOf(name);
    }
}

/*
 * Wallpaper helpers that work through the application singleton: they check whether the wallpaper
 * service exists and whether any activity answers ACTION_SET_WALLPAPER, and they start that
 * activity.
 */
package com.mivorio.dev855688.app979691;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The platform's wallpaper service and the system's own wallpaper chooser, the fallback when no
 * app takes the "Set as" chooser.
 */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    static boolean hasWallpaperService() {
        return MivorioApplication.getInstance().getSystemService(Context.WALLPAPER_SERVICE) != null;
    }

    static boolean hasFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * Check hasFallback first, because startActivity throws ActivityNotFoundException when nothing
     * resolves the intent.
     */
    static void openWallpaperChooser(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

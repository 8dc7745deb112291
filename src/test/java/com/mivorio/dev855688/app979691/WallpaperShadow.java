/*
 * Robolectric shadow for WallpaperManager that keeps the bytes given to setStream in a static map
 * keyed by flag, for tests to read back with getImage.
 */
package com.mivorio.dev855688.app979691;

import android.app.WallpaperManager;
import android.graphics.Rect;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Test stand-in: replaces Robolectric 4.18.1's ShadowWallpaperManager, which cannot be loaded on
 * SDK 35 (it declares methods taking android.app.wallpaper.WallpaperDescription, an API 36
 * class). Registered for every run in robolectric.properties; it keeps what the app sets.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    private static final Map<Integer, byte[]> images = new HashMap<>();
    private static int nextId = 1;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        // Reads the whole stream. With both flags set the same array is stored under both keys;
        // with neither, nothing is kept but an id is still returned.
        byte[] bytes = data.readAllBytes();
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) images.put(WallpaperManager.FLAG_SYSTEM, bytes);
        if ((which & WallpaperManager.FLAG_LOCK) != 0) images.put(WallpaperManager.FLAG_LOCK, bytes);
        return nextId++;
    }

    /** What the app last set for FLAG_SYSTEM or FLAG_LOCK, or null. */
    public static byte[] getImage(int which) { return images.get(which); }

    @Resetter
    public static void reset() { images.clear(); nextId = 1; }
}

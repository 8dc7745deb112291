/*
 * Keeps decoded asset bitmaps in one process-wide LruCache keyed by asset path. getDrawable
 * answers from memory or starts the caller's ImageLoadTask, which calls back into load on a pool
 * thread; load decodes the asset, stores it and returns the drawable, and the task puts it on
 * screen.
 */
package com.mivorio.dev855688.app979691;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoded asset images kept in memory by asset path, shared by the app's screens; an eighth of
 * the app's memory class at most, least recently used first out.
 */
public final class ImageCache {
    /**
     * Created lazily by getInstance; only the context passed on the first call sets the size.
     */
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(int maxBytes) {
        drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries are weighed by their bitmap's bytes, so the limit is a byte budget
                // rather than an entry count.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Example: a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8388608 bytes.
            instance = new ImageCache(manager.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /** The cached drawable at once, or null after handing the load to the task. */
    public BitmapDrawable getDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // The cache itself is the task's argument, so doInBackground knows where to load; the
            // null returned below tells the caller to wait for the task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    /** Decodes the asset and keeps it; runs off the main thread. */
    BitmapDrawable load(Context context, String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            drawables.put(assetPath, drawable);
            return drawable;
        } finally {
            in.close();
        }
    }
}

/*
 * Loads one asset for one ImageView: doInBackground decodes it through the ImageCache handed to
 * execute, and onPostExecute on the main thread shows the result only if the view's tag still
 * equals this task's asset path.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 * Decodes one asset off the main thread into the cache, then shows it in the view while the
 * view's tag still names that asset (a view bound again meanwhile waits for another one).
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final Context context;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.context = imageView.getContext().getApplicationContext();
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        try {
            // This is the cache that ImageCache.getDrawable passed in; load also stores the
            // drawable, so a later bind finds it even if this view no longer wants it.
            return caches[0].load(context, assetPath);
        } catch (java.io.IOException e) {
            Log.e("ImageLoadTask", "Cannot decode " + assetPath, e);
            // A null result makes onPostExecute leave the view as it is.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag stops any other pending task for the same path from setting the
            // view again.
            imageView.setTag(null);
        }
    }
}

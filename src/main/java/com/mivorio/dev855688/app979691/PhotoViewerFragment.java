/*
 * One page of the photo viewer. newInstance puts everything in the arguments Bundle except the
 * ImageCache, which onCreateView takes from the singleton when it is missing. onCreateView shows
 * the cached photo at once or leaves loading to ImageLoadTask, registers the photo for the
 * activity's context menu and applies the caption flag; updateCaptions can change the flag later,
 * whether or not the page has a view.
 */
package com.mivorio.dev855688.app979691;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption, which can be hidden. A long
 * press on the photo opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsShown", captionsShown);
        fragment.setArguments(args);
        // This is a plain field, so it is lost when the system recreates the fragment from its
        // arguments.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // A page that the pager restores was not handed the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString("assetPath");
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag is set before the load can start, because ImageLoadTask shows its result only
        // while the tag equals this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // The photo came from memory, and clearing the tag keeps any still-running task for
            // this path from setting the view again.
            photo.setTag(null);
        }
        // Long presses on the photo go to the hosting activity's onCreateContextMenu.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString("caption"));
        // No fade when the page is created; only a later toggle animates.
        updateCaptions(args.getBoolean("captionsShown"), false);
        return view;
    }

    /** Kept in the arguments, so a page whose view is made later, or again, shows the same. */
    public void updateCaptions(boolean shown, boolean animate) {
        getArguments().putBoolean("captionsShown", shown);
        // captionView is set only in onCreateView, so until then only the stored flag changes.
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Only showing fades in, over 300 ms from transparent to opaque; hiding takes effect
        // immediately.
        if (animate && shown) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            captionView.startAnimation(fadeIn);
        }
    }
}

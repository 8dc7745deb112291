/*
 * Robolectric tests of the gallery grid and photo viewer. Native graphics mode decodes real
 * bitmaps, and images are compared by the colour of their middle pixel, so a wrong asset in the
 * right view fails. The AsyncTask executor is replaced so ImageLoadTask decodes on the test
 * thread, and each open idles the main looper so posted results and layout are finished before any
 * assertion.
 */
package com.mivorio.dev855688.app979691;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The gallery grid, opening a photo, browsing and toggling captions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The asset folder of the gallery's photos; the array entries are file names relative to it.
     */
    private static final String FOLDER = "Gallery203607/gallery_979691_855688_203607/";

    /**
     * This runs before every test, so no test depends on a background thread finishing.
     */
    @Before
    public void decodeOnTheTestThread() {
        // The load still goes through ImageLoadTask; only its executor is the test's own.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The colour at the middle of what the view shows. */
    private static int shownColour(ImageView view) {
        // Assumes the view holds a BitmapDrawable, as ImageLoadTask and the cache set; a drawable
        // of any other type would fail the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int assetColour(String asset) throws Exception {
        // Decodes the asset directly, without the cache, to get the expected colour.
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(FOLDER + asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    private static Gallery203607 openGrid() {
        Gallery203607 grid = Robolectric.buildActivity(Gallery203607.class).setup().get();
        // Lets posted work, such as onPostExecute and layout passes, run before the test looks at
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void gridShowsOneThumbnailPerIndexEntry() throws Exception {
        Gallery203607 grid = openGrid();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        String[] thumbs = grid.getResources().getStringArray(R.array.Gallery203607_photo_index_files);
        // Every cell must be laid out at once, so this relies on the whole index fitting on the
        // test screen.
        assertEquals(thumbs.length, recycler.getChildCount());
        for (int i = 0; i < thumbs.length; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(assetColour(thumbs[i]), shownColour(thumbnail));
        }
        // Exactly one decoration and one ad view are expected, so a repeated setup would show up
        // as extra ones.
        assertEquals(1, recycler.getItemDecorationCount());
        assertEquals(1, ((android.view.ViewGroup) grid.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w1000dp-h1920dp-mdpi")
    public void spanCountIsRoundedUp() {
        RecyclerView recycler = (RecyclerView) openGrid().findViewById(R.id.recycler);
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // At mdpi one dp is one pixel, so a width of 1000 px split over 4 spans gives 250 px
        // thumbnails.
        assertEquals(250, recycler.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        // The third cell, at position 2, must open the viewer with that same index.
        Gallery203607 grid = openGrid();
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(2).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery203607_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    private static ActivityController<Gallery203607_Content> openViewer(int position) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Gallery203607_Content.class)
                .putExtra("index_position", position);
        // setup runs create through resume, so the pager and its first pages exist.
        ActivityController<Gallery203607_Content> controller = Robolectric.buildActivity(Gallery203607_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The view of the live page at this position. */
    private static View page(Gallery203607_Content viewer, int position) {
        // fragments holds one reference per position; the second get unwraps it, and the page must
        // still be live.
        Fragment fragment = viewer.pagerAdapter.fragments.get(position).get();
        return fragment.getView();
    }

    @Test
    public void eachPageShowsItsPhotoTitleAndCaption() throws Exception {
        Gallery203607_Content viewer = openViewer(1).get();
        // The pager opens on the index_position given in the intent.
        assertEquals(1, viewer.pager.getCurrentItem());
        String[] files = viewer.getResources().getStringArray(R.array.Gallery203607_photo_files);
        String[] titles = viewer.getResources().getStringArray(R.array.Gallery203607_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Gallery203607_photo_captions);
        for (int i = 0; i < files.length; i++) {
            // Without a smooth scroll the page changes at once, and idling then lets its image
            // load post its result.
            viewer.pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(viewer, i);
            assertEquals(assetColour(files[i]), shownColour((ImageView) page.findViewById(R.id.photo)));
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(captions[i], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        }
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery203607_Content> controller = openViewer(1);
        Gallery203607_Content viewer = controller.get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Opening at 1, the pager keeps pages 0 to 2 live under ViewPager's default offscreen
        // limit of one, so all three must hide their captions.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(viewer, i).findViewById(R.id.caption).getVisibility());
        }
        // Recreation rebuilds the activity and its pages, and the hidden state must come back from
        // saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        viewer = controller.get();
        assertEquals(View.GONE, page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.caption).getVisibility());
        // Toggling again must show the caption on the current page.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.caption).getVisibility());
    }
}

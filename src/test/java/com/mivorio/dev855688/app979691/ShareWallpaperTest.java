/*
 * Robolectric tests of sharing and wallpaper actions from three places: the grid's long-press
 * menu, the viewer's menu and a long press on the viewer's photo. They also test the asset
 * provider. MediaStore calls are routed to MediaStoreStandIn so saved wallpapers get ids. The
 * wallpaper tests cover the permission request and its rationale, the saved copies, the Set-as
 * chooser, and the fallbacks when nothing takes it.
 */
package com.mivorio.dev855688.app979691;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a photo, serving it and setting it as the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    /**
     * The asset every test uses; the tests expect it at position 1 in the grid and on index 1 in
     * the viewer.
     */
    private static final String PHOTO = "Gallery203607/gallery_979691_855688_203607/photo_2.jpg";
    /**
     * Content URIs are this prefix followed by the asset path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev855688.app979691.provider.FileAssetProvider/";

    @Before
    public void mediaStore() {
        // Registered before each test so the app's MediaStore queries and inserts reach it.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
    }

    private static byte[] photoBytes() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            return in.readAllBytes();
        }
    }

    private static Gallery203607 openGrid() {
        Gallery203607 grid = Robolectric.buildActivity(Gallery203607.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static Gallery203607_Content openViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery203607_Content.class).putExtra("index_position", 1);
        Gallery203607_Content viewer = Robolectric.buildActivity(Gallery203607_Content.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /** Long-presses the view and picks the context menu's item with this title. */
    private static void longPressAndPick(View view, int title) {
        // performLongClick returns true only if the long press was handled, here by the context
        // menu.
        assertTrue(view.performLongClick());
        // The test expects the context menu as the latest AlertDialog, and items are matched by
        // their title text.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (menu.getListView().getAdapter().getItem(i).toString().equals(view.getContext().getString(title))) {
                shadowOf(menu).clickOnItem(i);
                // Idling lets the chosen action's posted work finish before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + view.getContext().getString(title));
    }

    private static void assertSharesPhoto(Activity activity) {
        // Reads the next started intent, so each share must be asserted in the order it happened.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is the provider URI of the asset, not a file.
        assertEquals(Uri.parse(PROVIDER + PHOTO), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static View gridCell(Gallery203607 grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static View viewerPhoto(Gallery203607_Content viewer) {
        return viewer.pagerAdapter.fragments.get(viewer.pager.getCurrentItem()).get().getView().findViewById(R.id.photo);
    }

    @Test
    public void shareFromGridLongPressViewerItemAndViewerLongPress() {
        Gallery203607 grid = openGrid();
        // Three routes lead to the same share: a grid long press, the viewer's menu item and a
        // long press on the viewer's photo.
        longPressAndPick(gridCell(grid, 1), R.string.photo_context_menu_share);
        assertSharesPhoto(grid);

        Gallery203607_Content viewer = openViewer();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(viewer);
        longPressAndPick(viewerPhoto(viewer), R.string.photo_context_menu_share);
        assertSharesPhoto(viewer);
    }

    @Test
    public void providerServesTheAsset() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] asset = photoBytes();
        Uri uri = Uri.parse(PROVIDER + PHOTO);
        // The provider answers metadata queries with the file name, byte size and MIME type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
        // A path with no asset must fail to open, with a message built from unable_to_open_file
        // and the URI.
        Uri missing = Uri.parse(PROVIDER + "Gallery203607/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void wallpaperAsksForPermissionOrExplainsFirst() {
        Gallery203607 grid = openGrid();
        longPressAndPick(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
        // Without the permission, and with no rationale due, the grid asks for it straight away.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(grid).getLastRequestedPermission().requestedPermissions);

        Gallery203607_Content viewer = openViewer();
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // When a rationale is due, nothing is requested until the dialog is accepted.
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 2 is the one onRequestPermissionsResult is called with below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drains the queue of started activities, so the check after the denial sees only starts
        // that the denial caused.
        while (shadowOf(viewer).getNextStartedActivity() != null) {
            // the system's permission dialogs
        }

        // Denied: nothing is written and nothing is started.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(wallpaperFolder().exists());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    private static File wallpaperFolder() {
        // The Pictures subfolder the app saves wallpapers in.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Detective Pikatchu Wallpapers");
    }

    @Test
    public void wallpaperIsSavedAndOfferedToSetAs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted, no dialog interrupts the save.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery203607 grid = openGrid();
        longPressAndPick(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
        Gallery203607_Content viewer = openViewer();
        longPressAndPick(viewerPhoto(viewer), R.string.photo_context_menu_wallpaper);

        byte[] asset = photoBytes();
        assertArrayEquals(asset, Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));
        // The first save is wallpaper.jpg and the next is wallpaper1.jpg, so a second save keeps
        // the first; both are byte-for-byte copies of the asset.
        assertArrayEquals(asset, Files.readAllBytes(new File(wallpaperFolder(), "wallpaper1.jpg").toPath()));
        for (Activity activity : new Activity[]{grid, viewer}) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            // The data is a MediaStore images URI; the regex strips a trailing numeric id, so for
            // example .../images/media/1 becomes the base EXTERNAL_CONTENT_URI.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(attach.getData().toString().replaceAll("/[0-9]+$", "")));
        }
    }

    @Test
    public void withoutSetAsTheFallbackOrTheWallpaperManagerSetsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting an activity that nothing resolves now throws, so the Set-as chooser fails and
        // the app falls back to the WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery203607 grid = openGrid();
        longPressAndPick(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
        byte[] asset = photoBytes();
        // WallpaperShadow records the bytes handed to the WallpaperManager for the system
        // wallpaper.
        assertArrayEquals(asset, WallpaperShadow.getImage(WallpaperManager.FLAG_SYSTEM));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts still produce only one success toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // With the system's own chooser there, it is opened instead.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "WallpaperChooser";
        // Once an activity is registered for ACTION_SET_WALLPAPER, the app starts that system
        // chooser instead of setting the wallpaper directly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), chooser);
        Gallery203607_Content viewer = openViewer();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}

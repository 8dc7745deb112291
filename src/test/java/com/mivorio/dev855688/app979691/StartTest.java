/*
 * Launches whatever activity the manifest marks as launcher, using the intent the package manager
 * builds for it. It lets the main looper settle, renders the decor view into a bitmap and walks
 * the view tree for visible texts. The PNG and the printed texts are produced before any
 * assertion, so they exist even when a check fails. NATIVE graphics mode makes draw produce real
 * pixels.
 */
package com.mivorio.dev855688.app979691;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the manifest's launcher as Android would, writes its window to
 * target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensDashboard() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With no launcher in the package the intent is null and this line throws; asSubclass
        // throws if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done during setup and idling; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if that
        // folder does not exist.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Started " + launcher.getSimpleName() + ", window in " + png.getAbsolutePath());
        System.out.println("On screen: " + texts);

        assertEquals(HomeActivity.class, launcher);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(texts.contains("Photo Wallpapers"));
        assertTrue(texts.contains("Share"));
        assertTrue(texts.contains("Gallery"));
        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.recycler);
        // RecyclerView only has children for the tiles it laid out, so this also requires every
        // tile to fit in the window.
        assertEquals(activity.getResources().getStringArray(R.array.activity_000_classes).length, tiles.getChildCount());
    }

    /** The texts and descriptions of the views that are shown. */
    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // A TextView with empty text falls back to its content description, as do views that are
        // not TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

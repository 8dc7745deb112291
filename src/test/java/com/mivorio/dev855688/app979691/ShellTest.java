/*
 * Robolectric tests of the app shell. Each test opens a fresh activity, through openHome or by
 * building it directly, or builds a bare view, then acts on it. It then checks what Robolectric
 * recorded: the next started intent, the action bar's display options or measured sizes. No state
 * is shared, so the tests can run in any order.
 */
package com.mivorio.dev855688.app979691;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sections, sharing the app, Up and the dashboard's grid rules. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * setup() drives the activity through create, start and resume. Idling the main looper then
     * runs work posted during that, so the dashboard's list has its child views before a test
     * reads them.
     */
    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void tileTapStartsItsSection() {
        HomeActivity home = openHome();
        ((RecyclerView) home.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The first tile is expected to open Gallery203607. getNextStartedActivity takes the
        // intent Robolectric recorded from startActivity, and gives null if the click started
        // nothing.
        assertEquals(Gallery203607.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareItemStartsChooserAroundTextShare() {
        HomeActivity home = openHome();
        // clickMenuItem hands the item with this id to the activity's options-item handling, as an
        // action bar tap would.
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT extra, and the text shared
        // is the app's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upReturnsHome() {
        Gallery203607 grid = Robolectric.buildActivity(Gallery203607.class).setup().get();
        assertTrue((grid.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(grid).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // Home is reached with FLAG_ACTIVITY_CLEAR_TOP while the section finishes. The last
        // assertion checks that the dashboard itself shows no Up arrow.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(grid.isFinishing());
        assertEquals(0, openHome().getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    @Config(qualifiers = "w600dp-h1200dp-land-mdpi")
    public void landscapeColumnsFollowTheScreenWidth() {
        // mdpi makes one dp one pixel in this configuration.
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recycler = new RecyclerView(context);
        // Built with 3 columns; in this landscape setup the manager is expected to report 6 once
        // attached.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 3);
        recycler.setLayoutManager(manager);
        recycler.layout(0, 0, 1200, 100);
        manager.onAttachedToWindow(recycler);
        assertEquals(6, manager.getSpanCount());
        // A second attach must leave 6, so the landscape adjustment is not applied again on each
        // attach.
        manager.onAttachedToWindow(recycler);
        assertEquals(6, manager.getSpanCount());
    }

    @Test
    public void aspectRatioImageFitsBothBounds() {
        Context context = RuntimeEnvironment.getApplication();
        AspectRatioImageView icon = new AspectRatioImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.fit, "width|height").build());
        // A 200x100 image under two 300-pixel AT_MOST limits: fitting the width gives 300 wide,
        // and keeping the 2:1 ratio gives 300*100/200 = 150 high, inside the height limit too.
        icon.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        icon.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(300, icon.getMeasuredWidth());
        assertEquals(150, icon.getMeasuredHeight());
        // A target id that no ancestor has: the walk ends at the window root and the view still lays out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AspectRatioImageView capped = new AspectRatioImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.targetViewId, "@id/share").addAttribute(R.attr.widthRatio, "0.5").build());
        activity.setContentView(capped);
        shadowOf(Looper.getMainLooper()).idle();
        // isLaidOut becomes true only once a layout pass has completed, so reaching it shows the
        // unmatched target did not stop layout.
        assertTrue(capped.isLaidOut());
    }

    @Test
    public void detachingRecyclerDropsItsAdapter() {
        HomeActivity home = openHome();
        DetachingRecyclerView recycler = (DetachingRecyclerView) home.findViewById(R.id.recycler);
        ((FrameLayout) home.findViewById(android.R.id.content)).removeAllViews();
        // Clearing the content frame detaches the recycler from the window, and
        // DetachingRecyclerView is expected to release its adapter then.
        assertNull(recycler.getAdapter());
    }
}

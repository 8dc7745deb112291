/*
 * Base for all screens. onCreate sets the theme, builds the window and closes any screen whose
 * checkConfig fails; subclasses then call initLayout, which asks them for the layout and title and
 * sets Up. Sections come from a string array of package-relative class names, and onRestart lets a
 * screen put its ad back.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, Up and the list of the app's sections.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether the device meets a screen's requirement: "none" names no requirement, any
     * other value names a system feature.
     */
    public static class ConfigChecker {
        /**
         * Example: "none" returns true without asking the PackageManager; any other string is
         * looked up as a system feature name.
         */
        public boolean isEnabled(Context context, String requirement) {
            return "none".equals(requirement) || context.getPackageManager().hasSystemFeature(requirement);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // A screen whose requirement the device does not meet closes at once.
        if (!checkConfig()) {
            finish();
        }
    }

    /**
     * Subclasses override this to impose a requirement; the default accepts every device.
     */
    protected boolean checkConfig() {
        return true;
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public int getThemeResId() {
        // Detail screens get their own theme and all others get the app theme; it is read before
        // super.onCreate, so it must not depend on the layout.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    /** The app's sections, as class names relative to the package. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /** Sets the content layout and the title; every screen but the home screen shows Up. */
    protected void initLayout() {
        // The layout is set first so that the title and action bar apply to the built window;
        // getSupportActionBar returns null under a theme without an action bar.
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
        }
    }

    /** Places the screen's ad again; screens with an ad slot override it. */
    public void reloadAd() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs each time the screen comes back from being stopped, not on first creation.
        reloadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here for every screen; other items fall through to the framework's
        // handling.
        return MenuActionHandler.handle(this, item) || super.onOptionsItemSelected(item);
    }
}

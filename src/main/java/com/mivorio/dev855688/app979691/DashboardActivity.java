/*
 * Base activity for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether a content ad banner appears. onCreate either hides the action bar or records this
 * activity's position among getActivityClasses(). It then shows the banner if wanted and refreshes
 * banners either way. The options menu inflates a resource, adds a share item, and routes each
 * selection to the share intent, then MenuActionHandler, then the superclass.
 */
package com.mivorio.dev855688.app979691;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Position of this activity's class in getActivityClasses(); it stays -1 when the action bar
     * is hidden or no entry matches.
     */
    int activeIndex = -1;
    private ImageView logoView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.activeIndex == -1) {
            String[] classes = getActivityClasses();
            int i = 0;
            String className = getClass().getName();
            String packageDot = getPackageName() + ".";
            int length = classes.length;
            while (i < length) {
                // Entries are class names relative to the package, so an entry Home matches the
                // class named by the package name followed by .Home.
                if (className.equals(packageDot + classes[i])) {
                    break;
                }
                i++;
            }
            // When the loop finds no match, i has reached length.
            this.activeIndex = i < length ? i : -1;
        }
        if (shouldShowAd()) {
            // The banner is placed in the layout's contentAdLayout, so a subclass that shows ads
            // needs that view in its content.
            AdBannerHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.AdPosition.CONTENT);
        }
        AdBannerHelper.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the menu resource is inflated, always in the
        // action bar.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.logoView != null) {
            this.logoView.setImageDrawable(null);
            this.logoView.setBackgroundDrawable(null);
            this.logoView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked before MenuActionHandler, so the handler never sees the share id.
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        } else if (MenuActionHandler.handle(this, item)) {
            return true;
        } else {
            if (super.onOptionsItemSelected(item)) {
                return true;
            }
            return false;
        }
    }
}

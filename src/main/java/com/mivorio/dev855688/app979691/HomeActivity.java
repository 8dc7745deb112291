/*
 * Configures the dashboard as the root screen: it keeps the action bar and shows an ad, and
 * because it is the home screen initLayout gives it no Up button; its title is the app name.
 */
package com.mivorio.dev855688.app979691;

/**
 * The home screen and the manifest's launcher: the dashboard of the app's sections.
 */
public class HomeActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean isHomeActivity() {
        return true;
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}

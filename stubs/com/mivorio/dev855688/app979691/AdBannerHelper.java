// Stand-in for the ad network's banner (the network is not rebuilt): a banner slot gets a plain
// grey placeholder marked "Ad"; no ad is fetched.
package com.mivorio.dev855688.app979691;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdBannerHelper {
    private AdBannerHelper() {
    }

    /** Fills the slot with one placeholder banner, replacing what it held. */
    static void show(Activity activity, LinearLayout layout, AdSettings.AdPosition position) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        layout.removeAllViews();
        layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** The placeholders never change, so there is nothing to reload. */
    static void refresh() {
    }
}

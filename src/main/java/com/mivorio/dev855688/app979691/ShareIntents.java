/*
 * Builds the app's plain-text share: an ACTION_SEND carrying the app name, wrapped in a chooser
 * titled with share_using so the user always picks the target.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.content.Intent;

final class ShareIntents {
    private ShareIntents() {
    }

    /** A chooser around a plain-text share that names the app. */
    static Intent createShareIntent(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        return Intent.createChooser(send, context.getString(R.string.share_using));
    }
}

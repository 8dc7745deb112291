/*
 * A plain ViewPager subclass that layout XML can inflate through its two-argument constructor,
 * carrying one extra field.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the viewer whenever a page is selected. */
    Object e;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * GridLayoutManager that keeps the span count requested at construction in portrait. In landscape
 * it raises the count so each column's width stays near the screen width divided by that request.
 * Attaching to a RecyclerView stores the view in a weak reference and recomputes the span count.
 * If the view has no width yet, a one-shot global layout listener recomputes once layout is done.
 * Detaching clears the reference, and without a view the requested count is used as is.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columns;
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first, so each registration triggers at most one
            // recompute; below Jelly Bean only the older removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.columns));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(this.columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // columns keeps the count requested at construction, so computeSpanCount always starts
        // from it and not from a count it computed before.
        if (this.columns == 0) {
            this.columns = spanCount;
        }
    }

    protected final int computeSpanCount(int columns) {
        RecyclerView recyclerView = this.recyclerRef.get();
        if (recyclerView == null) {
            return columns;
        }
        // A width of 0 means the view is not laid out yet, so the requested count is used until
        // the listener recomputes with a real width.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return columns;
        }
        Context context = recyclerView.getContext();
        int nColumns = columns;
        if (ScreenUtils.isLandscape(context)) {
            // Picks the column count whose column width is closest to the screen width divided by the requested columns.
            int bestColumns = columns;
            int recyclerWidth = recyclerView.getWidth();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int minDiff = Integer.MAX_VALUE;
            int lastDiff = Integer.MAX_VALUE;
            // Tries at most nine counts, from columns to columns+8, and returns early once the
            // difference starts rising. Example: recycler width 1800, screen width 1200 and
            // columns 2 give a target of 600. Two columns differ from it by 300, three by 0 and
            // four by 150, so 3 is returned.
            for (int i = 0; i < 9; i++) {
                nColumns = columns + i;
                int diff = Math.abs((recyclerWidth / nColumns) - (screenWidth / columns));
                if (diff < minDiff) {
                    bestColumns = nColumns;
                    minDiff = diff;
                } else if (diff > lastDiff) {
                    return bestColumns;
                }
                lastDiff = diff;
            }
            nColumns = bestColumns;
        } else {
            return columns;
        }
        return nColumns;
    }
}

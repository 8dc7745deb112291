/*
 * Sizes an ImageView to its drawable's aspect ratio, and can first cap the available space by a
 * fraction of an ancestor's size. The constructor reads the fit bits, an ancestor id and two
 * ratios from XML attributes. onMeasure subtracts padding from the incoming specs and shrinks the
 * available size toward the ancestor's scaled width and height. It then hands super.onMeasure
 * EXACTLY specs derived from the drawable's intrinsic dimensions. With no drawable, no fit bit, or
 * no positive intrinsic size where one is needed, the original specs pass through unchanged.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean fitHeight;
    private final boolean fitWidth;
    /**
     * heightRatio and widthRatio scale the ancestor's height and width, and both default to 1.0.
     */
    private final double heightRatio;
    /**
     * Resource id of the bounding ancestor, or -1 when the attribute is absent, which turns off
     * the bounding step.
     */
    private final int targetViewId;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // fit is a bit set: bit 1 fits width, bit 2 fits height, and both set fits the drawable
        // inside both bounds.
        this.fitWidth = (styledAttributes.getInt(R.styleable.AspectRatioImageView_fit, 0) & 1) == 1;
        this.fitHeight = (styledAttributes.getInt(R.styleable.AspectRatioImageView_fit, 0) & 2) == 2;
        this.targetViewId = styledAttributes.getResourceId(R.styleable.AspectRatioImageView_targetViewId, -1);
        this.widthRatio = styledAttributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = styledAttributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // The ancestor step is skipped when no target id was given or when both ratios are 1.0, so
        // a target with ratio 1.0 in both directions never bounds the view.
        if (!(this.targetViewId == -1 || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
            View view;
            ViewParent parent = getParent();
            // Walks up the parent chain to the nearest ancestor with the target id; view ends as
            // null when none matches, including at the window root, whose parent is not a View.
            while (true) {
                view = parent instanceof View ? (View) parent : null;
                if (view == null || view.getId() == this.targetViewId) {
                    break;
                }
                parent = view.getParent();
            }
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // A positive layout dimension is used directly; otherwise (MATCH_PARENT,
                    // WRAP_CONTENT or zero) the ancestor's last measured size stands in. Example:
                    // layout width 600, widthRatio 0.5 and horizontal padding 20 give a cap of
                    // 280.
                    double width = (layoutParams.width > 0 ? layoutParams.width : view.getMeasuredWidth()) * this.widthRatio;
                    double height = layoutParams.height > 0 ? layoutParams.height * this.heightRatio : view.getMeasuredHeight() * this.heightRatio;
                    width -= horizontalPadding;
                    height -= verticalPadding;
                    // The cap can only shrink the available size, and a non-positive cap is
                    // ignored.
                    if (width > 0.0d && availableWidth > width) {
                        availableWidth = width;
                    }
                    if (height > 0.0d && availableHeight > height) {
                        availableHeight = height;
                    }
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            double intrinsicSize;
            if (this.fitWidth && this.fitHeight) {
                intrinsicSize = drawable.getIntrinsicWidth();
                double intrinsicHeight = drawable.getIntrinsicHeight();
                // Without a positive intrinsic size, as with a color drawable, no ratio can be
                // formed, so default measuring applies.
                if (intrinsicSize <= 0.0d || intrinsicHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // The smaller of the two scales makes the drawable fit inside both bounds.
                // Example: available 400x300 and a 200x100 drawable give scales 2 and 3, so scale
                // 2 and a 400x200 content box, with padding added back. Adding 0.5 before the cast
                // rounds to the nearest pixel. Math.abs keeps the scale non-negative when padding
                // exceeds the spec size.
                double scale = Math.min(Math.abs(availableWidth / intrinsicSize), Math.abs(availableHeight / intrinsicHeight));
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((intrinsicSize * scale) + 0.5d)) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) ((scale * intrinsicHeight) + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
            } else if (this.fitWidth) {
                intrinsicSize = drawable.getIntrinsicWidth();
                // Example: availableWidth 300 and a 100x50 drawable give a content height of 150.
                if (intrinsicSize > 0.0d) {
                    // Height follows width as availableWidth * intrinsicHeight / intrinsicWidth
                    // plus vertical padding; the width spec passes through unchanged.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (0.5d + availableWidth * drawable.getIntrinsicHeight() / intrinsicSize)) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (this.fitHeight) {
                intrinsicSize = drawable.getIntrinsicHeight();
                if (intrinsicSize > 0.0d) {
                    // Width follows height as availableHeight * intrinsicWidth / intrinsicHeight
                    // plus horizontal padding; the height spec passes through unchanged.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (0.5d + availableHeight * drawable.getIntrinsicWidth() / intrinsicSize)) + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

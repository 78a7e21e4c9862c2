package layout.circular;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;

/**
 * Place the child items in a circle.
 */
public class CircularLayout extends ConstraintLayout {
    /**
     * Set by createBackground during construction. setBackgroundColor changes this drawable's
     * fill.
     */
    public MaterialShapeDrawable background;
    /**
     * The radius of this circle.
     */
    @Dimension
    public int radius;

    /**
     * Rearranges the children; posted whenever a child is added.
     */
    public final Runnable updateRunnable;


    public CircularLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);

        ViewCompat.setBackground(this,createBackground());


        // The action to run after a child is added.
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                CircularLayout.arrangeChildrenOf(CircularLayout.this);
            }
        };

        // Interpret the attributes given.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RadialViewGroup, defStyleAttr, 0);
        // The radius defaults to 0 px, which places every circled child on the center.
        radius = attributes.getDimensionPixelSize(R.styleable.RadialViewGroup_materialCircleRadius, 0);

        attributes.recycle();

    }

    public final Drawable createBackground(){
        background = new MaterialShapeDrawable();
        background.setCornerSize(new RelativeCornerSize(0.5f));
        background.setFillColor(ColorStateList.valueOf(Color.WHITE));
        return background;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // ConstraintSet keys constraints by id, so each child needs one.
        if (child.getId() == View.NO_ID) {
            child.setId(ViewCompat.generateViewId());
        }

        // getHandler returns null until the view is attached, so children added before then are
        // not posted. This includes the inflate in the constructor, which runs while
        // updateRunnable is still unset.
        Handler handler = getHandler();
        if (handler != null) {
            // Removing before posting merges a burst of additions into a single rearrangement.
            handler.removeCallbacks(updateRunnable);
            handler.post(updateRunnable);
        }
    }


    /**
     * Determines whether or not the given view should participate in this
     * layout's circle.
     * <p>
     * merely checks whether the "skip" tag is present.
     */
    public static boolean isSkipped(View view) {
        return "skip".equals(view.getTag());
    }

    /**
     * Get the radius of this layout's imaginary circle.
     */
    @Dimension
    public int getRadius() {
        return radius;
    }

    /**
     * Set the radius of the circle.
     *
     * @param r the radius to set.
     */
    public void setRadius(@Dimension int r) {
        // Rearranges at once, unlike addView, which defers to a post.
        radius = r;

        arrangeChildren();
    }

    /**
     * Re order and position the children of this layout to appear in a circle.
     */
    public final void arrangeChildren() {
        int childCount = getChildCount();

        // The number of items that will be excluded from the circle, counting the center view.
        int skippedItems = 1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (isSkipped(child)) {
                skippedItems++;
            }
        }

        ConstraintSet constraints = new ConstraintSet();
        // Cloning keeps the constraints of the center and skipped views. Only circled children are
        // overwritten.
        constraints.clone(this);
        float angle = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // Children are constrained around R.id.circle_center, so that view must be among the
            // children.
            if (child.getId() != R.id.circle_center && !isSkipped(child)) {
                constraints.constrainCircle(child.getId(), R.id.circle_center, radius, angle);
                // The step is 360 over the circled children. For example, 6 children with the
                // center and one skipped give 360 / 4 = 90 degrees.
                angle += (360f / (childCount - skippedItems));
            }
        }
        constraints.applyTo(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The children are inflated by now, so arrange them.
        arrangeChildren();

    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Only the fill of the shape background changes, so the rounded shape is kept instead of
        // being replaced by a plain color.
        background.setFillColor(ColorStateList.valueOf(color));
    }

    /**
     * A helper method to rearrange the children of the given layout in a circle.
     *
     * @param target the layout to rearrange.
     */
    public static void arrangeChildrenOf(CircularLayout target) {
        target.arrangeChildren();
    }
}

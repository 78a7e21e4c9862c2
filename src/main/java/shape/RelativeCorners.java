package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

/**
 * A corner radius given as a share of the shorter side of the bounds; 0.5 gives round ends.
 */
public class RelativeCorners implements CornerSize {
    public final float fraction;

    public RelativeCorners(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return fraction * Math.min(bounds.width(), bounds.height());
    }
}

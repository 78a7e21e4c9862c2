/*
 * Holds a non-null Drawable for Glide, hands out copies of it when its constant state allows, and
 * prepares the underlying bitmap for drawing on initialize.
 */
package resource.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        // Null is rejected here, so get and initialize can use the field without checks.
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override
    @NonNull
    public final T get() {
        // Hand out a new instance when the drawable can be copied from its constant state
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            return this.drawable;
        }
        // A new instance built from the shared constant state lets each caller change bounds or
        // alpha without affecting the others.
        return (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T current = this.drawable;
        // Only bitmap and GIF drawables are prepared, and for a GIF only its first frame; any
        // other drawable is left as is.
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof GifDrawable) {
            ((GifDrawable) current).getFirstFrame().prepareToDraw();
        }
    }
}

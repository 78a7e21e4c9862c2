package resource.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import util.Preconditions;

import resource.Initializable;
import resource.Resource;

import image.BitmapProvider;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override
    @NonNull
    public final T get() {
        // Hand out a new instance when the drawable can be copied from its constant state
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // A drawable without a constant state cannot be copied. Every caller then shares this one
        // instance and its mutable state.
        if (constantState == null) {
            return this.drawable;
        }
        return (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T current = this.drawable;
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof BitmapProvider) {
            ((BitmapProvider) current).getBitmap().prepareToDraw();
        }
    }
}

/*
 * Concrete Glide resource for a plain Drawable, made through a factory that tolerates null, sized
 * from its intrinsic dimensions, with nothing to free on recycle.
 */
package resource.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    public static Resource<Drawable> create(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new SimpleDrawableResource(drawable);
        }
        return null;
    }

    // Estimated size assuming 4 bytes per pixel
    @Override
    public int getSize() {
        // A 100×50 drawable gives 20000; a missing intrinsic size reports -1, so -1×50×4 = -200,
        // and max raises such results to 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    @NonNull
    public Class<Drawable> getResourceClass() {
        // Returns the drawable's runtime class rather than Drawable.class.
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public void recycle() {
    }
}

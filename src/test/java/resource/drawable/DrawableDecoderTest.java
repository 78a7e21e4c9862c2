/*
 * Checks that DrawableDecoder accepts a drawable and wraps it in a Resource. A drawable with a
 * constant state comes out as a new copy of the same class. One without a constant state comes out
 * as itself, with a size derived from its intrinsic width and height.
 */
package resource.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

@RunWith(RobolectricTestRunner.class)
public class DrawableDecoderTest {

    @Test
    public void aDrawableWithAConstantStateIsHandedOutAsNewCopies() {
        ColorDrawable red = new ColorDrawable(Color.RED);
        assertTrue(new DrawableDecoder().handles(red, new Options()));
        Resource<Drawable> resource = new DrawableDecoder().decode(red, 10, 10, new Options());
        // ColorDrawable has a constant state, so the resource holds a new drawable, not the one
        // decoded.
        assertNotSame(red, resource.get());
        assertEquals(ColorDrawable.class, resource.getResourceClass());
    }

    @Test
    public void aDrawableWithoutAConstantStateIsSharedAndSizedFromItsIntrinsicSize() {
        Drawable plain = new Sized(100, 50);
        Resource<Drawable> resource = new DrawableDecoder().decode(plain, 10, 10, new Options());
        assertSame(plain, resource.get());
        // 20000 is 100 x 50 x 4, that is, four bytes per pixel.
        assertEquals(20000, resource.getSize());
        // An intrinsic width of -1 gives a size of 1, not a product with the height of 50.
        assertEquals(1, SimpleDrawableResource.create(new Sized(-1, 50)).getSize());
    }

    /** A drawable of a given intrinsic size and no constant state. */
    static class Sized extends Drawable {
        final int width;
        final int height;

        Sized(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getIntrinsicWidth() {
            // Returned as given, so a test can pass -1, which a Drawable reports when it has no
            // intrinsic width.
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}

package image;

import android.graphics.Bitmap;

/**
 * A drawable that is backed by a bitmap it can hand out.
 */
public interface BitmapProvider {
    Bitmap getBitmap();
}

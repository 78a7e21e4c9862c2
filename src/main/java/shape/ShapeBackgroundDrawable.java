package shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A filled background shape whose corners follow a RelativeCorners.
 */
public class ShapeBackgroundDrawable extends MaterialShapeDrawable {
    public void setCorners(@NonNull RelativeCorners corners) {
        setShapeAppearanceModel(getShapeAppearanceModel().withCornerSize(corners));
    }
}

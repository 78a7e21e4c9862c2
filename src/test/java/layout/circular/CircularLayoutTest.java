/*
 * Checks that CircularLayout constrains each child, except one tagged "skip", to the circle_center
 * view at the layout's radius and at evenly spread angles. It also checks that setRadius reaches
 * children already placed, and that the background is a rounded shape whose fill follows
 * setBackgroundColor.
 */
package layout.circular;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welledor.fakechat.R;

@RunWith(RobolectricTestRunner.class)
public class CircularLayoutTest {

    @Test
    public void circlesTheChildrenButTheCenterAndTheSkippedOne() {
        Context context = RuntimeEnvironment.getApplication();
        CircularLayout layout = new CircularLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.materialCircleRadius, "30px").build());
        View[] circled = {new View(context), new View(context), new View(context)};
        View skipped = new View(context);
        // This tag keeps the child out of the circle and out of the count that spreads the angles.
        skipped.setTag("skip");
        layout.addView(circled[0]);
        layout.addView(skipped);
        layout.addView(circled[1]);
        layout.addView(circled[2]);

        layout.arrangeChildren();
        for (int i = 0; i < circled.length; i++) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) circled[i].getLayoutParams();
            assertEquals(R.id.circle_center, params.circleConstraint);
            assertEquals(30, params.circleRadius);
            // Three circled children give a step of 360 / 3 = 120 degrees, so they sit at 0, 120
            // and 240 in the order they were added.
            assertEquals(120f * i, params.circleAngle, 0.01f);
        }
        assertEquals(ConstraintLayout.LayoutParams.UNSET,
                ((ConstraintLayout.LayoutParams) skipped.getLayoutParams()).circleConstraint);

        layout.setRadius(50);
        assertEquals(50, ((ConstraintLayout.LayoutParams) circled[2].getLayoutParams()).circleRadius);
    }

    @Test
    public void backgroundHasRoundEndsAndTakesTheBackgroundColor() {
        CircularLayout layout = new CircularLayout(RuntimeEnvironment.getApplication(), null);
        // For a 100x40 box the corner size is 20, half the height, which gives round ends.
        assertEquals(20f, layout.background.getShapeAppearanceModel().getTopLeftCornerSize()
                .getCornerSize(new RectF(0, 0, 100, 40)), 0.01f);
        layout.setBackgroundColor(Color.RED);
        // The layout keeps its own shape drawable as background and changes its fill, rather than
        // swapping in a plain color.
        assertEquals(layout.background, layout.getBackground());
        assertEquals(Color.RED, layout.background.getFillColor().getDefaultColor());
    }
}

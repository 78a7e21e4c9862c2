/*
 * Checks that Welledor.getTextTypeface returns a non-null typeface for the application context
 * under Robolectric.
 */
package welledor.fakechat;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelledorTest {

    @Test
    public void textTypefaceLoadsFromTheAssets() {
        assertNotNull(Welledor.getTextTypeface(RuntimeEnvironment.getApplication()));
    }
}

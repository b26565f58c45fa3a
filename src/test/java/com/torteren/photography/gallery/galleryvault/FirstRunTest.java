/*
 * Checks the passcode keypad that FirstActivity shows on a first start: the prompt, four empty
 * dots, and, on an xxhdpi screen, that 28sp digits and the Clear row fit inside their containers.
 */
package com.torteren.photography.gallery.galleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstStartShowsNewPasscodeKeypadWithFourOpenDots() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals("Enter New Passcode",
                ((TextView) activity.findViewById(R.id.txt_enter_password)).getText().toString());
        // assertSame compares Bitmap identity, so each dot must show the very bitmap the open_dot
        // resource gives, not an equal copy.
        Bitmap open = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.open_dot)).getBitmap();
        for (int id : new int[]{R.id.img_dot1, R.id.img_dot2, R.id.img_dot3, R.id.img_dot4}) {
            ImageView dot = (ImageView) activity.findViewById(id);
            assertSame(open, ((BitmapDrawable) dot.getDrawable()).getBitmap());
        }
    }

    /** The default keypad's digits are 28sp on a dense screen too: whole in their keys, Clear in its row. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keypadFitsOnDenseScreens() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // scaledDensity converts sp to pixels. At xxhdpi with the default font scale, 28sp is 84
        // px, checked within half a pixel.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // Only keys 1 and 0 are measured, each paired with its digit's text view.
        for (int[] key : new int[][]{{R.id.lout_num1, R.id.txt_num1}, {R.id.lout_num0, R.id.txt_num0}}) {
            View digit = activity.findViewById(key[1]);
            assertEquals(28 * sp, ((TextView) digit).getTextSize(), 0.5f);
            // NATIVE graphics mode measures text for real, so a digit's top and bottom lying
            // within its key's height shows the text fits.
            assertTrue(digit.getTop() >= 0 && digit.getBottom() <= activity.findViewById(key[0]).getHeight());
        }
        View clear = activity.findViewById(R.id.lout_clear);
        // Clear's bottom must not go past its parent's height.
        assertTrue(clear.getBottom() <= ((View) clear.getParent()).getHeight());
    }
}

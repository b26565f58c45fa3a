package com.torteren.photography.gallery.galleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstStartShowsNewPasscodeKeypadWithFourOpenDots() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals("Enter New Passcode",
                ((TextView) activity.findViewById(R.id.txt_enter_password)).getText().toString());
        Bitmap open = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.open_dot)).getBitmap();
        for (int id : new int[]{R.id.img_dot1, R.id.img_dot2, R.id.img_dot3, R.id.img_dot4}) {
            ImageView dot = (ImageView) activity.findViewById(id);
            assertSame(open, ((BitmapDrawable) dot.getDrawable()).getBitmap());
        }
    }
}

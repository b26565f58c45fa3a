package com.patternlock.activity;

import static com.torteren.photography.gallery.galleryvault.PasscodeTest.choose;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.click;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.idle;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.next;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.open;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.pref;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.store;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.text;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.selvedex.utils.AppUtils;
import com.torteren.photography.gallery.galleryvault.FirstActivity;
import com.torteren.photography.gallery.galleryvault.Fpassword;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    /** One stroke through the nodes (1 to 9, row by row) of the laid-out pattern view. */
    public static void draw(Activity activity, int... nodes) {
        View view = activity.findViewById(R.id.lock9View);
        assertTrue(view.getWidth() > 0);
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, action,
                    (node % 3 + 0.5f) * view.getWidth() / 3, (node / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
        idle();
    }

    @Test
    public void storedPatternUnlocks() {
        store("pin", "1234");
        store("pattern", "1235");
        AppUtils.putIntPrefSync(RuntimeEnvironment.getApplication(), "login_type", 1);
        FirstActivity first = open(FirstActivity.class, new Intent());
        Intent toLock = next(first, PatternLockActivity.class);
        PatternLockActivity lock = open(PatternLockActivity.class, toLock);

        draw(lock, 1, 2, 3, 5);
        next(lock, MainActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(first).receiveResult(toLock, Activity.RESULT_OK, null);
        assertTrue(lock.isFinishing() && first.isFinishing());
    }

    @Test
    public void wrongPatternIsRefused() {
        store("pattern", "1235");
        PatternLockActivity lock = open(PatternLockActivity.class, new Intent());
        draw(lock, 1, 2, 3, 6);
        assertEquals("Wrong pattern, try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void forgottenPatternIsRedrawnAfterTheRightAnswer() {
        store("ANS", "rex");
        PatternLockActivity lock = open(PatternLockActivity.class, new Intent());
        click(lock, R.id.tvForgotPattern);
        Fpassword question = open(Fpassword.class, next(lock, Fpassword.class));
        view(question, R.id.txtname).setText("Rex");
        click(question, R.id.fpsubmit);

        SavePatternLockActivty save = open(SavePatternLockActivty.class, next(question, SavePatternLockActivty.class));
        draw(save, 7, 5, 3);
        draw(save, 7, 5, 3);
        next(save, MainActivity.class);
        assertEquals("753", pref("pattern"));
        assertEquals(1, AppUtils.getIntPref(save, "login_type"));
    }

    @Test
    public void changedPatternReplacesPasscode() {
        SavePatternLockActivty save = open(SavePatternLockActivty.class, choose(1, SavePatternLockActivty.class));
        draw(save, 2, 5, 8);
        draw(save, 2, 5, 8);
        assertEquals("258", pref("pattern"));
        assertEquals(1, AppUtils.getIntPref(save, "login_type"));
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertNull(shadowOf(save).getNextStartedActivity());
        assertTrue(save.isFinishing());
    }

    @Test
    public void mismatchedConfirmationStartsOver() {
        SavePatternLockActivty save = open(SavePatternLockActivty.class, new Intent().putExtra("type", "change"));
        draw(save, 1, 4, 7);
        assertEquals("Draw Pattern Again To Confirm", text(save, R.id.tvPatternTitle));
        draw(save, 1, 4, 8);
        assertEquals("Pattern does not match, draw it again", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("pattern"));
        draw(save, 1, 4, 8);
        draw(save, 1, 4, 8);
        assertEquals("148", pref("pattern"));
    }
}

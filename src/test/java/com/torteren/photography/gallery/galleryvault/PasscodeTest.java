/*
 * Walks the passcode flows through their activities. First run goes FirstActivity,
 * ConfirmActivity, ConfirmEmailActivity, then MainActivity; a stored pin sends FirstActivity to
 * the lock screen NewActivity1 instead, and its forgot link leads to Fpassword and a new passcode.
 * From MainActivity's drawer the passcode or email can be changed. The public static helpers type
 * digits, click, open activities with their intents, pop started intents and read or write the
 * preferences AppUtils keeps, such as pin, login_type, ITEM, ANS and valid_email.
 */
package com.torteren.photography.gallery.galleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvedex.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    /** The host has no media; it is told of the keypad's click sound. */
    @Before
    public void hostKnowsTheClickSound() {
        // Robolectric's media player shadow needs media info for each data source it prepares; the
        // keypad's click sound is registered with a 50 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles before each key, not after the last: idling plays the shake to its end. */
    public static void type(Activity activity, String digits) {
        // Each digit is mapped to its key's view by resource name, for example '4' to lout_num4.
        for (char c : digits.toCharArray()) {
            idle();
            activity.findViewById(activity.getResources().getIdentifier("lout_num" + c, "id",
                    activity.getPackageName())).performClick();
        }
    }

    public static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    public static String text(Activity activity, int id) {
        return view(activity, id).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Pops the activity started last (one list for the whole app). */
    public static Intent next(Activity activity, Class<?> expected) {
        // Pops the oldest started intent and checks its target class, so each call checks one
        // start in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Runs the full create-to-resume lifecycle with the given intent, then idles so posted
        // work is done.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static String pref(String key) {
        // Reads the same preference store the activities write through AppUtils.
        return AppUtils.getStringPref(RuntimeEnvironment.getApplication(), key);
    }

    public static void store(String key, String value) {
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Clicks MainActivity's drawer row "change" and picks the dialog's item. */
    public static Intent choose(int item, Class<?> expected) {
        // Each caller of choose starts with pin 1234 stored.
        store("pin", "1234");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.lout_changePass);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, item, item);
        Intent intent = next(main, expected);
        // Drops what MainActivity started on its own (its permission request).
        shadowOf(main).clearNextStartedActivities();
        return intent;
    }

    @Test
    public void firstRunSetsPasscodeAndQuestionThenOpensMain() {
        FirstActivity first = open(FirstActivity.class, new Intent());
        // Four digits move on to ConfirmActivity without any submit click.
        type(first, "1234");
        Intent toConfirm = next(first, ConfirmActivity.class);
        ConfirmActivity confirm = open(ConfirmActivity.class, toConfirm);
        type(confirm, "1234");
        Intent toEmail = next(confirm, ConfirmEmailActivity.class);

        ConfirmEmailActivity email = open(ConfirmEmailActivity.class, toEmail);
        ((Spinner) email.findViewById(R.id.spinner)).setSelection(3);
        idle();
        // Typed as "Rex" but stored as "rex".
        view(email, R.id.security_ans).setText("Rex");
        click(email, R.id.tvDone);
        Intent toMain = next(email, MainActivity.class);
        assertEquals("1234", pref("pin"));
        // login_type 0 marks passcode login; the pattern-replacing test below starts from 1.
        assertEquals(0, AppUtils.getIntPref(email, "login_type"));
        assertEquals("What is your pet name?", pref("ITEM"));
        assertEquals("rex", pref("ANS"));

        // MainActivity closing with RESULT_OK closes the chain back out.
        shadowOf(email).receiveResult(toMain, Activity.RESULT_OK, null);
        shadowOf(confirm).receiveResult(toEmail, Activity.RESULT_OK, null);
        shadowOf(first).receiveResult(toConfirm, Activity.RESULT_OK, null);
        assertTrue(email.isFinishing() && confirm.isFinishing() && first.isFinishing());
    }

    @Test
    public void mismatchedConfirmationShakesAndStartsOver() {
        FirstActivity first = open(FirstActivity.class, new Intent());
        type(first, "1234");
        ConfirmActivity confirm = open(ConfirmActivity.class, next(first, ConfirmActivity.class));
        // "1243" differs from "1234", so nothing starts and the shake animation is set on
        // shakelayout.
        type(confirm, "1243");
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertNotNull(confirm.findViewById(R.id.shakelayout).getAnimation());
        // After the mismatch a fresh entry of the right code is accepted.
        type(confirm, "1234");
        next(confirm, ConfirmEmailActivity.class);
    }

    @Test
    public void lockScreenOpensMainForStoredPasscodeOnly() {
        // A stored pin makes FirstActivity open the lock screen instead of setup.
        store("pin", "1234");
        FirstActivity first = open(FirstActivity.class, new Intent());
        Intent toLock = next(first, NewActivity1.class);
        NewActivity1 lock = open(NewActivity1.class, toLock);
        assertEquals("Enter Passcode", text(lock, R.id.txt_enter_password));

        type(lock, "4321");
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertNotNull(lock.findViewById(R.id.shakelayout).getAnimation());
        type(lock, "1234");
        next(lock, MainActivity.class);
        // The lock screen sets RESULT_OK on itself, which the launcher receives next and finishes
        // on.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(first).receiveResult(toLock, Activity.RESULT_OK, null);
        assertTrue(lock.isFinishing() && first.isFinishing());
    }

    @Test
    public void forgottenPasscodeIsReplacedAfterTheRightAnswer() {
        // Question and answer are stored as first-run setup leaves them, the answer lowercased.
        store("pin", "1234");
        store("ITEM", "What is your pet name?");
        store("ANS", "rex");
        FirstActivity first = open(FirstActivity.class, new Intent());
        NewActivity1 lock = open(NewActivity1.class, next(first, NewActivity1.class));
        click(lock, R.id.tvForgotPasscode);
        Fpassword question = open(Fpassword.class, next(lock, Fpassword.class));
        assertEquals("What is your pet name?", text(question, R.id.txtsp));
        // "Rex" matches the stored "rex", so the check ignores case.
        view(question, R.id.txtname).setText("Rex");
        click(question, R.id.fpsubmit);

        FirstActivity setup = open(FirstActivity.class, next(question, FirstActivity.class));
        type(setup, "5678");
        ConfirmActivity confirm = open(ConfirmActivity.class, next(setup, ConfirmActivity.class));
        type(confirm, "5678");
        // After recovery the new code leads straight to MainActivity, with no security-question
        // step.
        next(confirm, MainActivity.class);
        assertEquals("5678", pref("pin"));
    }

    @Test
    public void emptyAndWrongAnswersAreRefused() {
        // Opened directly, with the extras the setup chain passes.
        ConfirmEmailActivity email = open(ConfirmEmailActivity.class,
                new Intent().putExtra("Pin", "1234").putExtra("from", "startSecurity"));
        click(email, R.id.tvDone);
        // An empty answer sets a field error and starts nothing.
        assertEquals("Enter Your answer", view(email, R.id.security_ans).getError().toString());
        assertNull(shadowOf(email).getNextStartedActivity());

        store("ANS", "rex");
        Fpassword question = open(Fpassword.class, new Intent().putExtra("from", "pin"));
        click(question, R.id.fpsubmit);
        assertEquals("Enter Your answer", view(question, R.id.txtname).getError().toString());
        view(question, R.id.txtname).setText("tom");
        click(question, R.id.fpsubmit);
        // A wrong answer, "tom" against "rex", gives a toast and starts nothing.
        assertEquals("Entered Hint is Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());
    }

    @Test
    public void changedPasscodeReplacesPattern() {
        // Written synchronously so the value is stored before the activities read login_type.
        AppUtils.putIntPrefSync(RuntimeEnvironment.getApplication(), "login_type", 1);
        FirstActivity first = open(FirstActivity.class, choose(0, FirstActivity.class));
        type(first, "2468");
        Intent toConfirm = next(first, ConfirmActivity.class);
        ConfirmActivity confirm = open(ConfirmActivity.class, toConfirm);
        type(confirm, "2468");
        assertEquals("2468", pref("pin"));
        // Setting a passcode switches login_type from 1 to 0.
        assertEquals(0, AppUtils.getIntPref(confirm, "login_type"));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The change flow returns RESULT_OK instead of starting MainActivity again.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        shadowOf(first).receiveResult(toConfirm, Activity.RESULT_OK, null);
        assertTrue(confirm.isFinishing() && first.isFinishing());
    }

    @Test
    public void changedEmailIsStoredAndShown() {
        store("valid_email", "old@example.com");
        ChangeEmailActivity change = open(ChangeEmailActivity.class, choose(2, ChangeEmailActivity.class));
        assertEquals("old@example.com", text(change, R.id.tvcurrentemail));
        view(change, R.id.newemail).setText("new@example.com");
        click(change, R.id.tvDone);
        assertEquals("new@example.com", pref("valid_email"));
        // The current-email label updates at once, not only on the next launch.
        assertEquals("new@example.com", text(change, R.id.tvcurrentemail));
    }

    @Test
    public void invalidEmailIsRefusedWithAlert() {
        store("valid_email", "old@example.com");
        ChangeEmailActivity change = open(ChangeEmailActivity.class, new Intent());
        // An address without '@' is refused with an alert, and the stored email stays as it was.
        view(change, R.id.newemail).setText("new.example.com");
        click(change, R.id.tvDone);
        assertEquals("Please Enter Valid Email Address",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("old@example.com", pref("valid_email"));
    }
}

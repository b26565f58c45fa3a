/*
 * Checks that failed unlock attempts are saved as intruder entries, with one photo from each
 * registered camera, that MainActivity lists those entries, and that delete clears them. Each test
 * stores a pin and a pattern and registers a front camera. It then opens whichever lock screen the
 * launcher picks through lockScreen and drives it with the imported type and draw helpers. Results
 * are read from the on-screen list, from the MediaDatabase hack count and from the files in
 * folder. idle runs main-looper work after each step, so the assertions see the views and files
 * that this posted work produces.
 */
package com.selvedex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.patternlock.activity.PatternTest.draw;
import static com.torteren.photography.gallery.galleryvault.PasscodeTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvedex.utils.AppUtils;
import com.selvedex.utils.MediaDatabase;
import com.torteren.photography.gallery.galleryvault.FirstActivity;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntruderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests expect captured photos here. Its names are sorted and checked for the backPic and
     * frontPic prefixes, and the folder must not exist after delete or after only the right code
     * was entered.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), ".PixnArt12/.hackImages");

    @Before
    public void setUp() {
        // The pin 1234 and the pattern 123 are the right answers, so 1111, 4321 and the two-point
        // drawing 1, 2 below are all wrong entries.
        AppUtils.putStringPref(app, "pin", "1234");
        AppUtils.putStringPref(app, "pattern", "123");
        AppUtils.putIntPrefSync(app, "param_valid_sound", 1);
        // Camera id 0 faces the front. A test that wants a back camera adds id 1 itself, so the
        // second test runs with the front camera alone.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Test
    public void wrongEntriesAreListedAndDeleteEmptiesTheList() throws Exception {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        type(lockScreen(), "1111");
        // Moves the main looper's clock forward two seconds and runs any work posted with a delay
        // up to then, before the second attempt is made.
        idle(Duration.ofSeconds(2));
        // login_type is set to 1 before the second lock screen is built, and that screen is driven
        // with draw instead of type.
        AppUtils.putIntPrefSync(app, "login_type", 1);
        draw(lockScreen(), 1, 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        main.findViewById(R.id.lout_hiddeneyes).performClick();
        idle(Duration.ZERO);
        ListView list = (ListView) main.findViewById(R.id.list);
        ListAdapter rows = list.getAdapter();
        // Two wrong entries give two rows. Four files means two photos per entry, one from each
        // camera, and sorting the names puts a backPic first and a frontPic last.
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("Gallery Vault", ((TextView) row.findViewById(R.id.app)).getText().toString());
        String[] files = folder.list();
        Arrays.sort(files);
        assertEquals(4, files.length);
        assertTrue(files[0].startsWith("backPic") && files[3].startsWith("frontPic"));

        main.findViewById(R.id.delete1).performClick();
        idle(Duration.ZERO);
        // Delete must clear both the list and the stored photos: zero rows, the empty-state text
        // shown, and the folder itself removed.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textview).getVisibility());
        assertFalse(folder.exists());
    }

    @Test
    public void rightEntryWritesNoRecordAndMissingBackCameraStillRecords() throws Exception {
        Activity lock = lockScreen();
        type(lock, "1234");
        // The right pin must go straight to MainActivity and leave neither a hack row nor the
        // folder.
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, hackCount());
        assertFalse(folder.exists());

        type(lockScreen(), "4321");
        // With no back camera registered, a wrong pin still gives one hack row and a single
        // frontPic file.
        assertEquals(1, hackCount());
        String[] files = folder.list();
        assertEquals(1, files.length);
        assertTrue(files[0].startsWith("frontPic"));
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Opens and closes its own MediaDatabase for each count, so each call sees whatever the app
     * has written up to that point.
     */
    private int hackCount() {
        MediaDatabase db = new MediaDatabase(app);
        db.open();
        int count = db.getHacks().size();
        db.close();
        return count;
    }

    /** Starts the launcher as a user does and returns the lock screen it opens. */
    private Activity lockScreen() throws Exception {
        // FirstActivity decides which lock screen to start. The class named in its intent is
        // loaded and built with that same intent, so the screen gets the launcher's extras;
        // asSubclass throws if the class is not an Activity.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent intent = shadowOf(first).getNextStartedActivity();
        Activity lock = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(Duration.ZERO);
        return lock;
    }

    private static void idle(Duration time) {
        // idleFor moves the paused main looper's clock forward by time and runs everything that
        // falls due; ZERO runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}

/*
 * Covers hiding photos into VAULT from the chooser, unhiding and deleting them from the
 * full-screen viewer, and the rate prompt; it also supplies helpers that LockedPhotosFragmentTest
 * imports. Media, a ContentProvider registered under MediaStore's authority, keeps the device's
 * image paths in a list, so tests seed it before opening the chooser and afterwards check which
 * paths were removed or added. Photos are real files written by image, and original locations go
 * in and out of MediaDatabase through record. waitFor alternates main-looper idling with sleeps so
 * that work on other threads can finish. Each opener builds the activity that a tap started, from
 * the intent it recorded.
 */
package com.torteren.photography.gallery.galleryvault;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.utils.AppUtils;
import com.selvedex.utils.MediaDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HiddenPhotosTest {
    /**
     * LockedPhotosFragmentTest imports this too, so both test classes work on the same vault
     * files.
     */
    public static final File VAULT = new File(ChoosePhotos.photoDirectory);
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Reassigned by setUp for each test. It is static so that the helpers and the other test class
     * can reach the provider setUp created.
     */
    public static Media media;

    /** The device's MediaStore images: one row per "_data" path. */
    public static class Media extends ContentProvider {
        /**
         * Order matters: insert appends to the end, and hidesTickedPhotos reads the first
         * remaining path.
         */
        public final List<String> paths = new ArrayList<>();

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        /**
         * Ignores uri, columns, selection and order, and returns every stored path in a single
         * _data column.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) { paths.add(values.getAsString("_data")); return uri; }

        public int delete(Uri uri, String where, String[] args) {
            // Deletes only when the selection is exactly _data=?: it removes the first equal path
            // and returns 1. Any other selection, or an unknown path, deletes nothing and returns
            // 0.
            return "_data=?".equals(where) && paths.remove(args[0]) ? 1 : 0;
        }
    }

    /** A fresh MediaStore and an empty vault (photoDirectory outlives a test). */
    @Before
    public void setUp() {
        // setupContentProvider creates and registers a new Media instance, so media.paths starts
        // empty in every test.
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File[] left = VAULT.listFiles();
        // listFiles returns null when the vault folder does not exist; only the folder's direct
        // files are removed.
        for (int i = 0; left != null && i < left.length; i++) left[i].delete();
    }

    public static File image(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the name: PNG for .png, and JPEG at quality 90 for anything else,
            // including a name with no extension such as Trips.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(name.endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms sleep, about 5 seconds; a final check then fails
        // the test if done is still false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Records original (unless null) for name; returns the recorded path. */
    public static String record(String name, String original) {
        // Each call opens and closes its own MediaDatabase on the application context.
        MediaDatabase db = new MediaDatabase(RuntimeEnvironment.getApplication());
        db.open();
        if (original != null) db.insertImage(name, original);
        String path = db.getFilepathByFilename(name);
        db.close();
        return path;
    }

    /** MainActivity with storage permission, once its photo list shows this many. */
    public static MainActivity openVault(int hidden) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview);
        // Waits until the grid holds exactly hidden children; a count the grid never reaches fails
        // the test.
        waitFor(() -> grid.getChildCount() == hidden);
        return main;
    }

    static ChoosePhotos openChooser(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.addImageButton).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Pausing and stopping main mirrors it being covered by the chooser, so callers must
        // restart and resume it before using it again.
        main.pause().stop();
        return Robolectric.buildActivity(ChoosePhotos.class, intent).setup().get();
    }

    public static FullScreenImage openViewer(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.gridview)).getChildAt(position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FullScreenImage.class, intent).setup().get();
    }

    /** Hides a.png (after the first-time notice), then b.jpg (no notice); the photo list shows both. */
    @Test
    public void hidesTickedPhotos() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        File a = image(dcim, "a.png"), b = image(dcim, "b.jpg");
        media.paths.add(a.getPath());
        media.paths.add(b.getPath());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ChoosePhotos choose = openChooser(main);
        // Without storage permission, the chooser requests it with request code 1 and lists
        // nothing.
        assertEquals(1, shadowOf(choose).getLastRequestedPermission().requestCode);
        assertEquals(0, ((GridView) choose.findViewById(R.id.gridview)).getCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // Grants the permission, then delivers the result by hand with 0, PERMISSION_GRANTED, as
        // the system would after its prompt.
        choose.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{0});
        shadowOf(getMainLooper()).idle();
        GridView grid = choose.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        TextView lock = choose.findViewById(R.id.lockImagebutton);
        lock.performClick();
        // Pressing lock with nothing ticked only shows a toast.
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(1).performClick();
        // Ticking a photo switches the lock button to drawable_button, and unticking the same
        // photo switches it back to drawable_button_gray.
        assertEquals(R.drawable.drawable_button, shadowOf(lock.getBackground()).getCreatedFromResId());
        grid.getChildAt(1).performClick();
        assertEquals(R.drawable.drawable_button_gray, shadowOf(lock.getBackground()).getCreatedFromResId());
        grid.getChildAt(0).performClick();
        lock.performClick();
        // After lock, the first-time notice is showing and nothing has moved yet; a.png moves only
        // once OK is tapped.
        assertFalse(new File(VAULT, "a.png").exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        waitFor(choose::isFinishing);
        assertTrue(new File(VAULT, "a.png").exists() && !a.exists());
        // a.png is recorded with its original path and its MediaStore row is removed, which leaves
        // b.jpg as the first path.
        assertEquals(a.getPath(), record("a.png", null));
        assertEquals(b.getPath(), media.paths.get(0));

        // Once the chooser finishes, main comes back. The second chooser lists only b.jpg and
        // hides it without showing the notice.
        main.restart().resume();
        choose = openChooser(main);
        grid = choose.findViewById(R.id.gridview);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        choose.findViewById(R.id.lockImagebutton).performClick();
        waitFor(choose::isFinishing);
        assertTrue(new File(VAULT, "b.jpg").exists() && !b.exists() && media.paths.isEmpty());

        main.restart().resume();
        GridView photos = main.get().findViewById(R.id.gridview);
        // Back in main, the grid shows both hidden photos.
        waitFor(() -> photos.getChildCount() == 2);
    }

    /**
     * a.png from two folders and b.png from other storage (where moving fails and the photo is
     * copied) are all hidden, each recorded with its own original path.
     */
    @Test
    public void hidesSameNamesAndPhotosFromOtherStorage() throws Exception {
        // Two photos share the name a.png in different folders, and card lies outside external
        // storage.
        File root = Environment.getExternalStorageDirectory(), card = new File("/dev/shm/vault-test-card");
        File[] photos = {image(new File(root, "DCIM"), "a.png"), image(new File(root, "Camera"), "a.png"), image(card, "b.png")};
        Set<String> originals = new HashSet<>();
        for (File photo : photos) {
            media.paths.add(photo.getPath());
            originals.add(photo.getPath());
        }
        // photo_hide is set to "1" here, and the lock click below then finishes the chooser with
        // no notice to tap.
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "photo_hide", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        ChoosePhotos choose = openChooser(Robolectric.buildActivity(MainActivity.class).setup());
        GridView grid = choose.findViewById(R.id.gridview);
        for (int i = 0; i < photos.length; i++) grid.getChildAt(i).performClick();
        choose.findViewById(R.id.lockImagebutton).performClick();
        waitFor(choose::isFinishing);

        Set<String> recorded = new HashSet<>();
        // Vault names are looked up one at a time. Equal sets prove that three distinct files each
        // map to a different original, so neither a.png replaced the other.
        for (String name : VAULT.list()) recorded.add(record(name, null));
        assertEquals(originals, recorded);
        // File.delete on a directory succeeds only when the directory is empty, so this also
        // proves b.png left the card folder.
        assertTrue(media.paths.isEmpty() && card.delete());
    }

    /** Unhiding into a folder whose name a file now takes fails: the photo stays hidden and recorded. */
    @Test
    public void failedUnhideKeepsThePhoto() throws Exception {
        // A plain file named Trips sits where the recorded folder would have to be created.
        File taken = image(Environment.getExternalStorageDirectory(), "Trips");
        record(image(VAULT, "a.png").getName(), taken + "/a.png");
        FullScreenImage full = openViewer(openVault(1), 0);
        full.findViewById(R.id.unlockImagebutton1).performClick();
        assertTrue(new File(VAULT, "a.png").exists());
        // Both the vault file and its record stay as they were.
        assertEquals(taken + "/a.png", record("a.png", null));
    }

    /** Opens the first photo, swipes to the next and unhides it, then deletes the first. */
    @Test
    public void viewerSwipesUnhidesAndDeletes() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "Camera");
        for (String name : new String[]{"a.png", "b.jpg"}) record(image(VAULT, name).getName(), camera + "/" + name);
        MainActivity main = openVault(2);
        GridView grid = main.findViewById(R.id.gridview);
        // Paths are read from the grid in display order, so first and shown follow the grid's
        // order, not the file names.
        File first = new File((String) grid.getItemAtPosition(0)), shown = new File((String) grid.getItemAtPosition(1));
        FullScreenImage full = openViewer(main, 0);
        ViewPager pager = full.findViewById(R.id.pager);
        ImageView image = pager.getChildAt(0).findViewById(R.id.fullScreenImageView);
        waitFor(() -> image.getDrawable() != null);
        float[] fit = new float[9];
        image.getImageMatrix().getValues(fit);
        // The pager must be laid out, and the image must span its full width.
        assertTrue(pager.getWidth() > 8 && image.getWidth() == pager.getWidth());
        // fit[0] is the matrix's x scale. A scaled intrinsic width equal to the pager width,
        // within 1 px, means the photo fits the width.
        assertEquals(pager.getWidth(), fit[0] * image.getDrawable().getIntrinsicWidth(), 1);

        // A hand-made swipe: down at 90% of the width, moves to 50% and then 10%, up at 10%,
        // events 1 ms apart at y 99. This is enough for the pager to turn to item 1.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {0.9f, 0.5f, 0.1f, 0.1f};
        for (int i = 0; i < 4; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], xs[i] * pager.getWidth(), 99, 0));
        }
        assertEquals(1, pager.getCurrentItem());
        // Unhides the page now shown: it returns to Camera under its own name, its vault file is
        // gone, its path is inserted into MediaStore, and its record is removed.
        full.findViewById(R.id.unlockImagebutton1).performClick();
        shadowOf(getMainLooper()).idle();
        File restored = new File(camera, shown.getName());
        assertTrue(restored.exists() && !shown.exists() && media.paths.contains(restored.getPath()));
        assertNull(record(shown.getName(), null));

        full.findViewById(R.id.ivdelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Running posted work before answering shows that the dialog alone deletes nothing.
        shadowOf(getMainLooper()).idle();
        assertTrue(first.exists());
        // Positive deletes first, the photo opened at the start, and the viewer finishes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(full.isFinishing());
    }

    /** Cancel closes the prompt and it shows again; rate opens the store page and it stays away. */
    @Test
    public void rateDialogComesBackUntilRated() throws Exception {
        MainActivity main = openVault(0);
        // RateDialog is built directly on main and shown by hand rather than waited for.
        RateDialog rate = new RateDialog(main);
        rate.show();
        assertEquals("Love Gallery Vault?", ((TextView) rate.dialog.findViewById(R.id.title1)).getText().toString());
        rate.dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(rate.dialog.isShowing());
        // Cancel hides the prompt without starting any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        rate.show();
        rate.dialog.findViewById(R.id.btnRateNow).performClick();
        assertFalse(rate.dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                store.getAction() + " " + store.getDataString());
        // After rating, show keeps the same dialog object and does not display it again.
        AlertDialog rated = rate.dialog;
        rate.show();
        assertTrue(rated == rate.dialog && !rated.isShowing());
    }
}

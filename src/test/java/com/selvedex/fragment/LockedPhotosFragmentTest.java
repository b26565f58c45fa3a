/*
 * Exercises the vault photo grid in MainActivity: the empty state, long-press selection, opening a
 * photo, and unlocking ticked photos back to their folders. Setup and helpers come from
 * HiddenPhotosTest. Its setUp installs the fake MediaStore in the static media field and empties
 * VAULT, so the photos made with image and the paths stored with record are exactly what openVault
 * lists. cell finds a grid child by file name, and visible reads a view's visibility in main,
 * which each test must assign first.
 */
package com.selvedex.fragment;

import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.VAULT;
import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.image;
import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.media;
import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.openVault;
import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.openViewer;
import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.record;
import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.torteren.photography.gallery.galleryvault.FullScreenImage;
import com.torteren.photography.gallery.galleryvault.HiddenPhotosTest;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LockedPhotosFragmentTest {
    MainActivity main;

    @Before
    public void setUp() {
        // Reusing HiddenPhotosTest's setUp resets the shared static provider and the vault for
        // this class too, so media.paths starts empty in the unlock test.
        new HiddenPhotosTest().setUp();
    }

    /**
     * Searches only the children that are laid out, matching each item's path by its final name
     * after a slash. A name with no matching child fails the test, with the name as the message.
     */
    View cell(String name) {
        GridView grid = main.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((String) grid.getItemAtPosition(i)).endsWith("/" + name)) return grid.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    boolean visible(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void emptyVaultShowsNoDataState() throws Exception {
        // With nothing in VAULT, openVault waits for zero cells, and the no-data layout is shown
        // in place of the grid.
        main = openVault(0);
        assertTrue(visible(R.id.lay_nodata));
        assertFalse(visible(R.id.gridview));
    }

    /** Long press ticks, a tap unticks and ends selection; the next tap opens the photo, close closes it. */
    @Test
    public void selectionTogglesAndEndsWithLastUntick() throws Exception {
        image(VAULT, "a.png");
        main = openVault(1);
        assertFalse(visible(R.id.lay_nodata));
        // The long press starts selection, so the unlock button takes the add button's place.
        cell("a.png").performLongClick();
        assertTrue(visible(R.id.unlockImagebutton) && !visible(R.id.addImageButton));
        cell("a.png").performClick();
        assertTrue(!visible(R.id.unlockImagebutton) && visible(R.id.addImageButton));
        // The untick tap starts no activity, which shows that it ended selection instead of
        // opening the photo.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        FullScreenImage full = openViewer(main, 0);
        ((ViewPager) full.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.ivclose).performClick();
        assertTrue(full.isFinishing());
    }

    /**
     * a.png goes back to its recorded folder, unrecorded b.jpg to the storage root, c.png stays;
     * selection has ended, so a tap on c.png opens it.
     */
    @Test
    public void unlockRestoresTickedPhotos() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File album = new File(root, "DCIM/Album/a.png"), b = new File(root, "b.jpg");
        // Only a.png gets a recorded original. b.jpg has none, which is why it is expected at the
        // storage root.
        record("a.png", album.getPath());
        for (String name : new String[]{"a.png", "b.jpg", "c.png"}) image(VAULT, name);
        main = openVault(3);
        // The long press ticks a.png and starts selection, so the plain tap on b.jpg ticks it as
        // well instead of opening it.
        cell("a.png").performLongClick();
        cell("b.jpg").performClick();
        main.findViewById(R.id.unlockImagebutton).performClick();
        // waitFor keeps running looper work and sleeping until the completion toast appears.
        waitFor(() -> "Photos Decryption Done".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(album.exists() && b.exists() && new File(VAULT, "c.png").exists());
        assertFalse(new File(VAULT, "a.png").exists() || new File(VAULT, "b.jpg").exists());
        // Both restored paths are inserted into the fake MediaStore. a.png's record is gone, so
        // record with null reads back null.
        assertTrue(media.paths.contains(album.getPath()) && media.paths.contains(b.getPath()));
        assertNull(record("a.png", null));
        GridView grid = main.findViewById(R.id.gridview);
        // The grid reloads to a single cell, c.png.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        assertEquals(FullScreenImage.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

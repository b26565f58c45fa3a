/*
 * Checks the theme chooser opened from MainActivity: confirming a tile moves the tick and restyles
 * the pin keypads and pattern nodes, while declining changes nothing. openThemes builds
 * MainActivity and opens the theme grid before each test. choose clicks a tile and answers the
 * confirmation dialog, and assertTick checks where the tick is. keypad builds a fresh
 * FirstActivity, so it reads the theme as stored at that moment. Pattern node drawables are read
 * back from the lock9 preferences.
 */
package com.selvedex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvedex.utils.AppUtils;
import com.torteren.photography.gallery.galleryvault.ConfirmActivity;
import com.torteren.photography.gallery.galleryvault.FirstActivity;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 opens this file privately. A confirmed theme writes node_normal and node_selected
     * here as drawable resource ids.
     */
    private final SharedPreferences nodes = app.getSharedPreferences("lock9", 0);
    private GridView grid;

    @Before
    public void openThemes() {
        AppUtils.putIntPrefSync(app, "param_valid_sound", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The theme tiles are in themegrid, reached through this row, and the grid is kept for
        // choose and assertTick.
        main.findViewById(R.id.lout_changeBackground).performClick();
        idle();
        grid = (GridView) main.findViewById(R.id.themegrid);
    }

    @Test
    public void chosenTileStylesTheKeypadsAndPatternNodes() {
        // Tile 1 gives the _2 node drawables, heartnumber_press keys, color_blue digits and
        // background2.
        choose(1, AlertDialog.BUTTON_POSITIVE);
        assertTick(1);
        assertEquals(R.drawable.pattern_normal_2, nodes.getInt("node_normal", 0));
        assertEquals(R.drawable.pattern_selected_2, nodes.getInt("node_selected", 0));
        FirstActivity heart = keypad();
        assertKeypad(heart, R.drawable.heartnumber_press, R.color.color_blue, R.drawable.background2);
        // getCurrent takes key 5's drawable for its current state. Its fill must differ from the
        // screen background's fill, and both must be GradientDrawable.
        assertNotEquals(fill(heart.findViewById(R.id.lout_main_passcode).getBackground()),
                fill(heart.findViewById(R.id.lout_num5).getBackground().getCurrent()));

        // A second confirmed choice replaces the first: tile 2 gives the _3 nodes, number_press
        // keys, color_orange digits and background3.
        choose(2, AlertDialog.BUTTON_POSITIVE);
        assertTick(2);
        assertEquals(R.drawable.pattern_normal_3, nodes.getInt("node_normal", 0));
        FirstActivity first = keypad();
        assertKeypad(first, R.drawable.number_press, R.color.color_orange, R.drawable.background3);
        // Four key taps start ConfirmActivity for result, and that screen must show the same theme
        // as FirstActivity.
        for (int key : new int[]{R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4}) {
            first.findViewById(key).performClick();
        }
        idle();
        Intent confirm = shadowOf(first).getNextStartedActivityForResult().intent;
        assertKeypad(Robolectric.buildActivity(ConfirmActivity.class, confirm).setup().get(),
                R.drawable.number_press, R.color.color_orange, R.drawable.background3);
    }

    @Test
    public void noKeepsTheThemeAsItWas() {
        View tile = grid.getChildAt(0).findViewById(R.id.ivtheme);
        // Once laid out, tiles are square.
        assertEquals(tile.getWidth(), tile.getHeight());
        // Declining on tile 3 leaves the tick on tile 0, both theme preferences read 0, and no
        // node drawable is written.
        choose(3, AlertDialog.BUTTON_NEGATIVE);
        assertTick(0);
        assertEquals(0, AppUtils.getIntPref(app, "valid_teme"));
        assertEquals(0, AppUtils.getIntPref(app, "valid_background"));
        assertFalse(nodes.contains("node_normal"));
    }

    private void choose(int tile, int button) {
        // The view, the position and the id passed are all taken from the tile index, as the
        // grid's click listener would receive them.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every theme choice shows the same confirmation message before any button is pressed.
        assertEquals("Are you sure!! Do you want to change theme??",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    private void assertTick(int tile) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Exactly one tick: VISIBLE on the chosen tile, and GONE, not INVISIBLE, on every
            // other tile.
            assertEquals(i == tile ? View.VISIBLE : View.GONE,
                    grid.getChildAt(i).findViewById(R.id.ivdonetheme).getVisibility());
        }
    }

    private static FirstActivity keypad() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        return first;
    }

    private void assertKeypad(Activity screen, int key, int color, int background) {
        // getCreatedFromResId gives the resource a drawable was inflated from, so keys and
        // backgrounds are matched by id, while the digit colour is resolved through app.getColor.
        assertEquals(key, shadowOf(screen.findViewById(R.id.lout_num5).getBackground()).getCreatedFromResId());
        assertEquals(app.getColor(color), ((TextView) screen.findViewById(R.id.txt_num5)).getCurrentTextColor());
        assertEquals(background,
                shadowOf(screen.findViewById(R.id.lout_main_passcode).getBackground()).getCreatedFromResId());
    }

    private static int fill(Drawable shape) {
        // Throws ClassCastException for any drawable that is not a GradientDrawable.
        return ((GradientDrawable) shape).getColor().getDefaultColor();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

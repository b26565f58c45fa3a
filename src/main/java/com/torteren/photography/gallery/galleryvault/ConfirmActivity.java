/*
 * Runs the second step of setting a four-digit passcode: the user types the digits again on a
 * custom keypad, and the entry is checked against the pin handed in by the screen that launched
 * this one. Each key press adds a digit to the passcode field and calls updateDots, which redraws
 * four indicator dots and, at the fourth digit, accepts or rejects the entry. A match saves the
 * pin and moves on, or, in the change flow, ends with RESULT_OK. A mismatch shakes the layout, may
 * vibrate, and clears the entry. onCreate reads the launch extras and then calls initViews, which
 * themes the keypad and wires the listeners, while onActivityResult passes success from the next
 * screen back up under request code 1.
 */
package com.torteren.photography.gallery.galleryvault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvedex.utils.CustomTextView;
import com.selvedex.utils.AppUtils;

/**
 * Holds the typed digits in the passcode field and the three launch extras, which decide what
 * happens once four digits are entered; the work runs in click callbacks.
 */
public class ConfirmActivity extends Activity {

    /**
     * Pin the entry must match, read from the "Pin" extra in onCreate and compared with equals
     * once four digits are typed.
     */
    String expectedPin;
    /**
     * Read from the "from_main" extra, which is false when absent. When true, a match stores the
     * pin and login type before moving on. When false, a match goes to ConfirmEmailActivity and
     * nothing is stored here.
     */
    boolean fromMain;
    /**
     * Value of the "type" extra, checked only on a match when fromMain is true: "change", in any
     * case, ends this screen with RESULT_OK instead of opening MainActivity.
     */
    String confirmType;
    /**
     * Tap targets for the digits; each key's listener appends its own digit.
     */
    RelativeLayout num1Layout, num2Layout, num3Layout, num4Layout, num5Layout, num6Layout, num7Layout, num8Layout, num9Layout, num0Layout;
    CustomTextView clearLayout;
    /**
     * Labels inside the keys, restyled by applyTheme.
     */
    CustomTextView digit1Text, digit2Text, digit3Text, digit4Text, digit5Text, digit6Text, digit7Text, digit8Text, digit9Text, digit0Text;
    LinearLayout passcodeLayout;
    /**
     * Four indicators: one filled image for each typed digit and open images for the rest.
     */
    ImageView dot1Image, dot2Image, dot3Image, dot4Image;
    TextView titleText;

    /**
     * Digits typed so far. It grows one digit at a time, and the listeners refuse to append at
     * length 4, so it stays between 0 and 4 characters. It goes back to empty on clear, on a
     * mismatch, and when a dot image cannot be set.
     */
    String passcode = "";

    /**
     * Redraws the dots for the given entry and, at length 4, decides the outcome. The parameter
     * shadows the field: the branches read the argument, while resets write this.passcode and
     * redraw through a recursive call with the empty string. Example: typing 1 then 2 gives "12",
     * so the length-2 branch fills dots one and two and leaves three and four open. The length
     * tests are separate ifs, but only one can match any argument.
     */
    private void updateDots(String passcode) {
        Log.i("String Lenght", ""+passcode.length());
        if (passcode.length() == 0) {
            try {
                // Loading the drawable or casting it to BitmapDrawable can throw; the catch then
                // empties the entry.
                Drawable openDrawable = getResources().getDrawable(R.drawable.open_dot);
                Bitmap openDot = ((BitmapDrawable) openDrawable).getBitmap();
                // Starts empty
                dot1Image.setImageBitmap(openDot);
                dot2Image.setImageBitmap(openDot);
                dot3Image.setImageBitmap(openDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                // Recovery drops the partial entry and redraws with every dot open.
                this.passcode = "";

                updateDots(this.passcode);
            }
        }

        if (passcode.length() == 1) {
            try {
                // Both images are loaded on each call: the filled one for typed digits, the open
                // one for the rest.
                Drawable filledDrawable = getResources().getDrawable(R.drawable.feel_dot);
                Bitmap filledDot = ((BitmapDrawable) filledDrawable).getBitmap();

                Drawable openDrawable = getResources().getDrawable(R.drawable.open_dot);
                Bitmap openDot = ((BitmapDrawable) openDrawable).getBitmap();

                // Fills one
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(openDot);
                dot3Image.setImageBitmap(openDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                // Same recovery as the empty case: the typed digits are discarded.
                this.passcode = "";

                updateDots(this.passcode);
            }
        }

        if (passcode.length() == 2) {
            try {
                Drawable filledDrawable = getResources().getDrawable(R.drawable.feel_dot);
                Bitmap filledDot = ((BitmapDrawable) filledDrawable).getBitmap();

                Drawable openDrawable = getResources().getDrawable(R.drawable.open_dot);
                Bitmap openDot = ((BitmapDrawable) openDrawable).getBitmap();

                // Fill two
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(filledDot);
                dot3Image.setImageBitmap(openDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                this.passcode = "";

                updateDots(this.passcode);
            }
        }

        if (passcode.length() == 3) {
            try {
                Drawable filledDrawable = getResources().getDrawable(R.drawable.feel_dot);
                Bitmap filledDot = ((BitmapDrawable) filledDrawable).getBitmap();

                Drawable openDrawable = getResources().getDrawable(R.drawable.open_dot);
                Bitmap openDot = ((BitmapDrawable) openDrawable).getBitmap();

                // Fill three
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(filledDot);
                dot3Image.setImageBitmap(filledDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                this.passcode = "";

                updateDots(this.passcode);
            }
        }

        if (passcode.length() == 4) {

            try {
                Drawable filledDrawable = getResources().getDrawable(R.drawable.feel_dot);
                Bitmap filledDot = ((BitmapDrawable) filledDrawable).getBitmap();

                Drawable openDrawable = getResources().getDrawable(R.drawable.open_dot);
                Bitmap openDot = ((BitmapDrawable) openDrawable).getBitmap();

                // Fill four
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(filledDot);
                dot3Image.setImageBitmap(filledDot);
                dot4Image.setImageBitmap(filledDot);
            } catch (Exception e) {
                this.passcode = "";

                updateDots(this.passcode);
            }
            // All four digits entered: compare with the pin to confirm
            if (expectedPin.equals(passcode)) {
                Intent intent;
                Bundle bundle;
                // fromMain decides whether this screen stores the pin itself and whether it may
                // finish without opening another screen.
                if (fromMain) {
                    // The pin is written before confirmType is checked, so the change flow and the
                    // MainActivity flow both have it saved; login_type is set to 0 through
                    // putIntPrefSync.
                    AppUtils.putStringPref(ConfirmActivity.this, "pin",
                            passcode);
                    AppUtils.putIntPrefSync(ConfirmActivity.this, "login_type", 0);
                    // Change flow: nothing more to open, so success goes to the caller, and the
                    // return skips the startActivityForResult below.
                    if (confirmType.equalsIgnoreCase("change")) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    // Otherwise the confirmed pin is forwarded under "Pin" to MainActivity.
                    intent = new Intent(ConfirmActivity.this, MainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Pin", passcode);
                } else {
                    // Not from main: the pin, plus from = "startSecurity", goes to
                    // ConfirmEmailActivity, and this screen stores nothing.
                    intent = new Intent(ConfirmActivity.this, ConfirmEmailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Pin", passcode);
                    bundle.putString("from", "startSecurity");
                }
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult checks, so a RESULT_OK from either
                // next screen also finishes this one. The passcode field keeps its four digits, so
                // the digit keys do nothing until clear is pressed.
                startActivityForResult(intent, 1);

            } else {
                try {

                    // Wrong entry: the container with id shakelayout is shaken so the rejection is
                    // visible.
                    final Animation animShake = AnimationUtils.loadAnimation(
                            ConfirmActivity.this, R.anim.shake);
                    (findViewById(R.id.shakelayout)).startAnimation(animShake);
                    // Vibration is opt-in: getPrefValue returns "0" when the key is missing, so
                    // only a stored "Yes", in any case, vibrates, for 200 ms.
                    if (getPrefValue("Vibrate").equalsIgnoreCase("Yes")) {
                        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(200);
                    }

                    // Emptying the field lets the digit keys append again, since they stop at
                    // length 4; the redraw then opens all four dots.
                    this.passcode = "";

                    updateDots(this.passcode);
                } catch (Exception e) {
                    // If the animation or the vibrator call throws, the entry is still cleared so
                    // the user can try again.
                    this.passcode = "";

                    updateDots(this.passcode);
                }

            }

        }
    }

    /**
     * Reads a string from the private "pref" SharedPreferences file, with "0" when the key is
     * missing; this screen uses it only for the vibrate setting.
     */
    private String getPrefValue(String key) {
        final String MY_PREFS_NAME = "pref";
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return prefs.getString(key, "0");
    }

    /**
     * Wires the ten digit keys and the clear key. Every key first plays the click sound if it is
     * enabled, with a player that is released when the sound ends.
     */
    private void setKeypadListeners() {
        // First
        num1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // sound
                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // Digits after the fourth are ignored. The append that reaches four triggers the
                // comparison inside updateDots.
                if (passcode.length() != 4) {
                    passcode = passcode + "1";
                    updateDots(passcode);
                }

            }
        });

        // Second
        num2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // Same steps as key 1 with digit 2; for example, an entry of "1" becomes "12".
                if (passcode.length() != 4) {
                    passcode = passcode + "2";
                    updateDots(passcode);
                }


            }
        });

        // Third
        num3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // Appending happens on the field, then updateDots gets the new value, so the dots
                // always match the stored string.
                if (passcode.length() != 4) {
                    passcode = passcode + "3";
                    updateDots(passcode);
                }

            }
        });

        // Fourth
        num4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // The length guard runs after the sound, so a full entry still clicks but does not
                // change.
                if (passcode.length() != 4) {
                    passcode = passcode + "4";
                    updateDots(passcode);
                }

            }
        });

        // Fifth
        num5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                if (passcode.length() != 4) {
                    passcode = passcode + "5";
                    updateDots(passcode);
                }

            }
        });

        // Sixth
        num6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                if (passcode.length() != 4) {
                    passcode = passcode + "6";
                    updateDots(passcode);
                }

            }
        });

        // Seventh
        num7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // A press at length 3 completes the entry and starts the match check at once.
                if (passcode.length() != 4) {
                    passcode = passcode + "7";
                    updateDots(passcode);
                }

            }
        });

        // Eight
        num8Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                if (passcode.length() != 4) {
                    passcode = passcode + "8";
                    updateDots(passcode);
                }

            }
        });

        // Nine
        num9Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                if (passcode.length() != 4) {
                    passcode = passcode + "9";
                    updateDots(passcode);
                }
            }
        });

        // Zero
        num0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // Zero is appended as the character '0' to a string, so an entry such as "0000"
                // keeps its leading zeros when compared with the expected pin.
                if (passcode.length() != 4) {
                    passcode = passcode + "0";
                    updateDots(passcode);
                }

            }
        });

        // Clear
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.getIntPref(ConfirmActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                // Clear works at any length, including a full four-digit entry left after a match
                // when this screen stays open.
                clearPasscode();

            }
        });

    }

    /**
     * Empties the entry and redraws all four dots open; the clear key calls this.
     */
    private void clearPasscode() {
        passcode = "";
        updateDots(passcode);
    }

    /**
     * Binds every view from first_activity, sets the title, then styles and wires the keypad.
     * applyTheme and setKeypadListeners use the bound fields, so they must run after the lookups.
     */
    public void initViews() {

        num1Layout = (RelativeLayout) findViewById(R.id.lout_num1);
        num2Layout = (RelativeLayout) findViewById(R.id.lout_num2);
        num3Layout = (RelativeLayout) findViewById(R.id.lout_num3);
        num4Layout = (RelativeLayout) findViewById(R.id.lout_num4);
        num5Layout = (RelativeLayout) findViewById(R.id.lout_num5);
        num6Layout = (RelativeLayout) findViewById(R.id.lout_num6);
        num7Layout = (RelativeLayout) findViewById(R.id.lout_num7);
        num8Layout = (RelativeLayout) findViewById(R.id.lout_num8);
        num9Layout = (RelativeLayout) findViewById(R.id.lout_num9);
        num0Layout = (RelativeLayout) findViewById(R.id.lout_num0);
        // The clear key is a CustomTextView, not a RelativeLayout like the digit keys.
        clearLayout = (CustomTextView) findViewById(R.id.lout_clear);

        digit1Text = (CustomTextView) findViewById(R.id.txt_num1);
        digit2Text = (CustomTextView) findViewById(R.id.txt_num2);
        digit3Text = (CustomTextView) findViewById(R.id.txt_num3);
        digit4Text = (CustomTextView) findViewById(R.id.txt_num4);
        digit5Text = (CustomTextView) findViewById(R.id.txt_num5);
        digit6Text = (CustomTextView) findViewById(R.id.txt_num6);
        digit7Text = (CustomTextView) findViewById(R.id.txt_num7);
        digit8Text = (CustomTextView) findViewById(R.id.txt_num8);
        digit9Text = (CustomTextView) findViewById(R.id.txt_num9);
        digit0Text = (CustomTextView) findViewById(R.id.txt_num0);

        passcodeLayout = (LinearLayout) findViewById(R.id.lout_main_passcode);
        titleText = (TextView) findViewById(R.id.tvForgotPasscode);

        dot1Image = (ImageView) findViewById(R.id.img_dot1);
        dot2Image = (ImageView) findViewById(R.id.img_dot2);
        dot3Image = (ImageView) findViewById(R.id.img_dot3);
        dot4Image = (ImageView) findViewById(R.id.img_dot4);

        // titleText is reassigned here, so from this point it refers to txt_enter_password, the
        // view that shows the confirm title.
        titleText = (TextView) findViewById(R.id.txt_enter_password);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("Confirm Passcode");

        applyTheme();
        setKeypadListeners();

    }

    /**
     * Styles the keypad by the int pref valid_teme. 0 gives square keys with a script font at
     * theme1_font size. 1 gives blue digits in Montserrat on heart keys. 2 gives orange digits in
     * Montserrat on number_press keys. 3 gives Montserrat on star keys. Any other value leaves the
     * layout's own styling. The pref is read again for each branch tested.
     */
    public void applyTheme() {
        if (AppUtils.getIntPref(getApplicationContext(), "valid_teme")
                == 0) {
            // theme 1
            num1Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num2Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num3Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num4Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num5Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num6Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num7Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num8Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num9Layout.setBackgroundResource(R.drawable.squarenumber_press);
            num0Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit1Text.setFonts("french_script_mt.ttf");
            digit2Text.setFonts("french_script_mt.ttf");
            digit3Text.setFonts("french_script_mt.ttf");
            digit4Text.setFonts("french_script_mt.ttf");
            digit5Text.setFonts("french_script_mt.ttf");
            digit6Text.setFonts("french_script_mt.ttf");
            digit7Text.setFonts("french_script_mt.ttf");
            digit8Text.setFonts("french_script_mt.ttf");
            digit9Text.setFonts("french_script_mt.ttf");
            digit0Text.setFonts("french_script_mt.ttf");
            // The size comes from the theme1_font dimension resource; only theme 0 changes the
            // size of the digits.
            digit1Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit2Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit3Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit4Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit5Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit6Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit7Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit8Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit9Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
            digit0Text.setTextSize(getResources().getDimension(R.dimen.theme1_font));
        } else if (AppUtils.getIntPref(getApplicationContext(), "valid_teme") == 1) {
            digit1Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit1Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit2Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit3Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit4Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit5Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit6Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit7Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit8Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit9Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit0Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_blue));

            // Themes 1, 2 and 3 share this Montserrat font and differ in colour and key shape.
            digit1Text.setFonts("montserrat_semiBold.otf");
            digit2Text.setFonts("montserrat_semiBold.otf");
            digit3Text.setFonts("montserrat_semiBold.otf");
            digit4Text.setFonts("montserrat_semiBold.otf");
            digit5Text.setFonts("montserrat_semiBold.otf");
            digit6Text.setFonts("montserrat_semiBold.otf");
            digit7Text.setFonts("montserrat_semiBold.otf");
            digit8Text.setFonts("montserrat_semiBold.otf");
            digit9Text.setFonts("montserrat_semiBold.otf");
            digit0Text.setFonts("montserrat_semiBold.otf");

            // heart
            num1Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num2Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num3Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num4Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num5Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num6Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num7Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num8Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num9Layout.setBackgroundResource(R.drawable.heartnumber_press);
            num0Layout.setBackgroundResource(R.drawable.heartnumber_press);

        } else if (AppUtils.getIntPref(getApplicationContext(), "valid_teme") == 2) {
            num1Layout.setBackgroundResource(R.drawable.number_press);
            num2Layout.setBackgroundResource(R.drawable.number_press);
            num3Layout.setBackgroundResource(R.drawable.number_press);
            num4Layout.setBackgroundResource(R.drawable.number_press);
            num5Layout.setBackgroundResource(R.drawable.number_press);
            num6Layout.setBackgroundResource(R.drawable.number_press);
            num7Layout.setBackgroundResource(R.drawable.number_press);
            num8Layout.setBackgroundResource(R.drawable.number_press);
            num9Layout.setBackgroundResource(R.drawable.number_press);
            num0Layout.setBackgroundResource(R.drawable.number_press);

            digit1Text.setFonts("montserrat_semiBold.otf");
            digit2Text.setFonts("montserrat_semiBold.otf");
            digit3Text.setFonts("montserrat_semiBold.otf");
            digit4Text.setFonts("montserrat_semiBold.otf");
            digit5Text.setFonts("montserrat_semiBold.otf");
            digit6Text.setFonts("montserrat_semiBold.otf");
            digit7Text.setFonts("montserrat_semiBold.otf");
            digit8Text.setFonts("montserrat_semiBold.otf");
            digit9Text.setFonts("montserrat_semiBold.otf");
            digit0Text.setFonts("montserrat_semiBold.otf");

            digit1Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit1Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit2Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit3Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit4Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit5Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit6Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit7Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit8Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit9Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit0Text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
        } else if (AppUtils.getIntPref(getApplicationContext(), "valid_teme") == 3) {
            // star
            num1Layout.setBackgroundResource(R.drawable.starnumber_press);
            num2Layout.setBackgroundResource(R.drawable.starnumber_press);
            num3Layout.setBackgroundResource(R.drawable.starnumber_press);
            num4Layout.setBackgroundResource(R.drawable.starnumber_press);
            num5Layout.setBackgroundResource(R.drawable.starnumber_press);
            num6Layout.setBackgroundResource(R.drawable.starnumber_press);
            num7Layout.setBackgroundResource(R.drawable.starnumber_press);
            num8Layout.setBackgroundResource(R.drawable.starnumber_press);
            num9Layout.setBackgroundResource(R.drawable.starnumber_press);
            num0Layout.setBackgroundResource(R.drawable.starnumber_press);

            // Theme 3 sets only backgrounds and fonts, so the digit colours stay as the layout
            // defines them.
            digit1Text.setFonts("montserrat_semiBold.otf");
            digit2Text.setFonts("montserrat_semiBold.otf");
            digit3Text.setFonts("montserrat_semiBold.otf");
            digit4Text.setFonts("montserrat_semiBold.otf");
            digit5Text.setFonts("montserrat_semiBold.otf");
            digit6Text.setFonts("montserrat_semiBold.otf");
            digit7Text.setFonts("montserrat_semiBold.otf");
            digit8Text.setFonts("montserrat_semiBold.otf");
            digit9Text.setFonts("montserrat_semiBold.otf");
            digit0Text.setFonts("montserrat_semiBold.otf");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is acted on: success from the next screen is passed
        // to this screen's caller, and this screen closes. Any other result leaves it open with
        // its four-digit entry.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up the views.
        setContentView(R.layout.first_activity);

        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // The three extras set up the outcome in updateDots: the pin to match, the flow type, and
        // whether the caller is the main flow.
        expectedPin = extras.getString("Pin");
        confirmType = extras.getString("type");
        fromMain = extras.getBoolean("from_main");
        // Binding, theming and listener wiring all happen here, after the extras are stored.
        initViews();

        // Background from prefs, or the default one
        try {
            // valid_background is used as a drawable resource id, and 0 means unset, which selects
            // background1. An exception from setting it is swallowed, and the layout keeps its own
            // background.
            passcodeLayout.setBackgroundResource(AppUtils.getIntPref(ConfirmActivity.this, "valid_background") != 0 ? AppUtils.getIntPref(ConfirmActivity.this, "valid_background") : R.drawable.background1);

        } catch (Exception e) {
        }

    }


}

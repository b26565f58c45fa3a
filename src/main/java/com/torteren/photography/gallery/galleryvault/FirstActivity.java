/*
 * Runs the four-digit passcode entry screen used to set a new passcode, or first sends the user
 * through the existing lock when one is stored. onCreate either launches the stored lock screen
 * (digit or pattern, chosen by the "login_type" preference) or builds the keypad by calling
 * initScreen, bindViews, applyTheme and setClickListeners in that order. Each keypad tap appends a
 * digit to enteredPin, the state every handler shares, and updatePinDots redraws the four dots.
 * The fourth digit hands the code to ConfirmActivity. Whatever result comes back from either
 * launched screen, onActivityResult closes this screen with RESULT_OK.
 */
package com.torteren.photography.gallery.galleryvault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.patternlock.activity.PatternLockActivity;
import com.selvedex.utils.AdManager;
import com.selvedex.utils.AppSettings;
import com.selvedex.utils.AppUtils;
import com.selvedex.utils.CustomTextView;

public class FirstActivity extends Activity {

    /**
     * Tappable key cells for digits 1 to 9 and 0. bindViews looks each one up in the
     * first_activity layout, applyTheme sets their backgrounds, and setClickListeners gives each
     * its own handler.
     */
    RelativeLayout digit1Layout;
    RelativeLayout digit2Layout;
    RelativeLayout digit3Layout;
    RelativeLayout digit4Layout;
    RelativeLayout digit5Layout;
    RelativeLayout digit6Layout;
    RelativeLayout digit7Layout;
    RelativeLayout digit8Layout;
    RelativeLayout digit9Layout;
    RelativeLayout digit0Layout;
    /**
     * The clear key. It empties enteredPin through clearPin, and it is the only way to shorten the
     * entry once four digits are in.
     */
    CustomTextView clearButton;
    AppSettings settings;
    /**
     * The four progress dots. updatePinDots fills one for each entered digit, from left to right.
     */
    ImageView dot1Image;
    ImageView dot2Image;
    ImageView dot3Image;
    ImageView dot4Image;
    /**
     * Digit labels restyled by applyTheme. They are separate views from the tappable cells above,
     * so taps land on the cells, not on these labels.
     */
    CustomTextView digit1Text;
    CustomTextView digit2Text;
    CustomTextView digit3Text;
    CustomTextView digit4Text;
    CustomTextView digit5Text;
    CustomTextView digit6Text;
    CustomTextView digit7Text;
    CustomTextView digit8Text;
    CustomTextView digit9Text;
    CustomTextView digit0Text;
    /**
     * Digits typed so far, in tap order, from 0 to 4 characters. Every key handler and
     * updatePinDots read and update this one field.
     */
    String enteredPin = "";
    /**
     * Copied from AppSettings.isPinSet, both in initScreen and again in bindViews.
     */
    Boolean pinSet = false;
    /**
     * Set from the caller's "from_main" extra. When true, onCreate skips the existing-lock check,
     * and the value is forwarded to ConfirmActivity.
     */
    boolean fromMain;
    LinearLayout passcodeLayout;
    /**
     * The caller's "type" extra, passed unchanged to ConfirmActivity. Fpassword sends "fpass"
     * here.
     */
    String requestType;
    TextView titleText;

    /**
     * Draws the dots for the given entry and, at four digits, starts the confirmation step. Each
     * length from 0 to 4 has its own branch, so a longer string matches none and changes nothing.
     * Example: entry "73" takes the length-2 branch, which fills dots one and two and leaves three
     * and four open.
     */
    private void updatePinDots(String selectedPin) {
        Log.i("String Lenght", "" + selectedPin.length());
        if (selectedPin.length() == 0) {
            try {
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dot1Image.setImageBitmap(openDot);
                dot2Image.setImageBitmap(openDot);
                dot3Image.setImageBitmap(openDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updatePinDots(enteredPin);
            }
        }
        // Lengths 1 to 3 fill that many dots from the left and leave the rest open.
        if (selectedPin.length() == 1) {
            try {
                Bitmap filledDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(openDot);
                dot3Image.setImageBitmap(openDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updatePinDots(enteredPin);
            }

        }
        if (selectedPin.length() == 2) {
            try {
                Bitmap filledDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(filledDot);
                dot3Image.setImageBitmap(openDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updatePinDots(enteredPin);
            }

        }
        if (selectedPin.length() == 3) {
            try {
                Bitmap filledDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(filledDot);
                dot3Image.setImageBitmap(filledDot);
                dot4Image.setImageBitmap(openDot);
            } catch (Exception e) {
                enteredPin = "";
                updatePinDots(enteredPin);
            }

        }
        // The fourth digit fills every dot and also moves on to ConfirmActivity below.
        if (selectedPin.length() == 4) {
            try {
                Bitmap filledDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.feel_dot)).getBitmap();
                Bitmap openDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.open_dot)).getBitmap();
                dot1Image.setImageBitmap(filledDot);
                dot2Image.setImageBitmap(filledDot);
                dot3Image.setImageBitmap(filledDot);
                dot4Image.setImageBitmap(filledDot);
            } catch (Exception e) {
                enteredPin = "";
                updatePinDots(enteredPin);
            }
            // The intent carries selectedPin, the parameter, so the four digits still reach
            // ConfirmActivity even when the catch above has reset enteredPin. Request code 1
            // returns control to onActivityResult.
            Intent i = new Intent(FirstActivity.this, ConfirmActivity.class);
            Bundle b = new Bundle();
            b.putBoolean("from_main", fromMain);
            b.putString("type", requestType);
            b.putString("Pin", selectedPin);
            i.putExtras(b);
            startActivityForResult(i, 1);
        }
    }

    /**
     * Wires all ten digit keys and the clear key. Each digit handler plays the optional click,
     * then appends its digit unless four are already entered. Extra taps after the fourth digit
     * are therefore ignored until clear is pressed.
     */
    private void setClickListeners() {

        digit1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays only when "param_valid_sound" reads 0; any other value
                // keeps the keypad silent. A new MediaPlayer is created on every tap and released
                // when its sound ends.
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                // The length check stops the entry at four digits. Without it, a fifth tap would
                // give a five-character string that no branch of updatePinDots handles, so the
                // dots would stop updating.
                if (enteredPin.length() != 4) {
                    enteredPin += "1";
                    updatePinDots(enteredPin);
                }
            }
        });

        // The handlers for digits 2 through 0 repeat the digit-1 logic with their own digit. A
        // change to sound or length handling has to be made in every one of them to keep the keys
        // consistent.
        digit2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "2";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "3";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "4";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "5";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "6";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "7";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit8Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "8";
                    updatePinDots(enteredPin);
                }
            }
        });

        digit9Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "9";
                    updatePinDots(enteredPin);
                }

            }
        });

        digit0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                if (enteredPin.length() != 4) {
                    enteredPin += "0";
                    updatePinDots(enteredPin);
                }

            }
        });

        // Clear plays the same optional click, then empties the whole entry. There is no
        // single-digit delete.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPref(FirstActivity.this, "param_valid_sound") == 0) {
                    MediaPlayer player = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
                clearPin();
            }
        });
    }

    /**
     * Resets the shared entry, and updatePinDots then takes its length-0 branch, showing four open
     * dots.
     */
    private void clearPin() {
        enteredPin = "";
        updatePinDots(enteredPin);
    }

    /**
     * Builds the keypad screen. The layout must be set before bindViews, because every
     * findViewById call there looks inside it and would otherwise return null.
     */
    public void initScreen() {
        setContentView(R.layout.first_activity);
        settings = new AppSettings(this);
        pinSet = settings.isPinSet();
        bindViews();
        // The "valid_background" preference holds a drawable resource id used directly as the
        // background. A value of 0 means none is saved, and background1 is used instead.
        if (AppUtils.getIntPref(FirstActivity.this, "valid_background") != 0) {
            passcodeLayout.setBackgroundResource(AppUtils.getIntPref(FirstActivity.this, "valid_background"));
        } else {
            passcodeLayout.setBackgroundResource(R.drawable.background1);
        }

    }

    /**
     * Looks up every keypad view and sets the title, then styles the keys and attaches listeners.
     * applyTheme and setClickListeners both use the fields filled here, so they must run last.
     */
    public void bindViews() {
        settings = new AppSettings(this);
        pinSet = settings.isPinSet();
        digit1Layout = (RelativeLayout) findViewById(R.id.lout_num1);
        digit2Layout = (RelativeLayout) findViewById(R.id.lout_num2);
        digit3Layout = (RelativeLayout) findViewById(R.id.lout_num3);
        digit4Layout = (RelativeLayout) findViewById(R.id.lout_num4);
        digit5Layout = (RelativeLayout) findViewById(R.id.lout_num5);
        digit6Layout = (RelativeLayout) findViewById(R.id.lout_num6);
        digit7Layout = (RelativeLayout) findViewById(R.id.lout_num7);
        digit8Layout = (RelativeLayout) findViewById(R.id.lout_num8);
        digit9Layout = (RelativeLayout) findViewById(R.id.lout_num9);
        digit0Layout = (RelativeLayout) findViewById(R.id.lout_num0);
        clearButton = (CustomTextView) findViewById(R.id.lout_clear);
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
        passcodeLayout=(LinearLayout)findViewById(R.id.lout_main_passcode);
        titleText=(TextView) findViewById(R.id.tvForgotPasscode);
        dot1Image = (ImageView) findViewById(R.id.img_dot1);
        dot2Image = (ImageView) findViewById(R.id.img_dot2);
        dot3Image = (ImageView) findViewById(R.id.img_dot3);
        dot4Image = (ImageView) findViewById(R.id.img_dot4);
        // This replaces the view found for tvForgotPasscode just above. The txt_enter_password
        // view is the one made visible and given the title.
        titleText = (TextView) findViewById(R.id.txt_enter_password);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("Enter New Passcode");
        applyTheme();
        setClickListeners();
    }


    /**
     * Styles the keys by the "valid_teme" preference. 0 gives square keys with a script font and
     * the theme1 size, 1 gives heart keys with blue text, 2 gives plain keys with orange text, and
     * 3 gives star keys with no color change. Any other value leaves the layout's own styling. The
     * preference is read again in each condition.
     */
    public  void applyTheme(){
        if (AppUtils.getIntPref(getApplicationContext(), "valid_teme") == 0) {
            digit1Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit2Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit3Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit4Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit5Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit6Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit7Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit8Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit9Layout.setBackgroundResource(R.drawable.squarenumber_press);
            digit0Layout.setBackgroundResource(R.drawable.squarenumber_press);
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
            // Only theme 0 sets a text size. getDimension returns the theme1_font dimension
            // already converted to pixels.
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
            digit1Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit1Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit2Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit3Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit4Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit5Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit6Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit7Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit8Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit9Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));
            digit0Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_blue));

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
            digit1Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit2Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit3Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit4Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit5Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit6Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit7Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit8Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit9Layout.setBackgroundResource(R.drawable.heartnumber_press);
            digit0Layout.setBackgroundResource(R.drawable.heartnumber_press);

        } else if (AppUtils.getIntPref(getApplicationContext(), "valid_teme") == 2) {

            digit1Layout.setBackgroundResource(R.drawable.number_press);
            digit2Layout.setBackgroundResource(R.drawable.number_press);
            digit3Layout.setBackgroundResource(R.drawable.number_press);
            digit4Layout.setBackgroundResource(R.drawable.number_press);
            digit5Layout.setBackgroundResource(R.drawable.number_press);
            digit6Layout.setBackgroundResource(R.drawable.number_press);
            digit7Layout.setBackgroundResource(R.drawable.number_press);
            digit8Layout.setBackgroundResource(R.drawable.number_press);
            digit9Layout.setBackgroundResource(R.drawable.number_press);
            digit0Layout.setBackgroundResource(R.drawable.number_press);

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
            digit1Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit1Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit2Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit3Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit4Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit5Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit6Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit7Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit8Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit9Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));
            digit0Text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_orange));

        } else if (AppUtils.getIntPref(getApplicationContext(), "valid_teme") == 3) {
            // Theme 3 changes only backgrounds and font, so the digits keep the layout's text
            // color and size.
            digit1Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit2Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit3Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit4Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit5Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit6Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit7Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit8Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit9Layout.setBackgroundResource(R.drawable.starnumber_press);
            digit0Layout.setBackgroundResource(R.drawable.starnumber_press);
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

    /**
     * Reached after either the lock screen started in onCreate or ConfirmActivity, since both use
     * code 1. Neither the request code nor the result code is checked, so this screen closes with
     * RESULT_OK whichever screen returned and however it ended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Default back handling. The screen closes without calling setResult, so the caller gets the
     * platform default, RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // from_main defaults to false, so a caller that sets nothing goes through the lock check
        // below.
        fromMain = getIntent().getBooleanExtra("from_main", false);
        requestType = getIntent().getStringExtra("type");
        new AdManager(FirstActivity.this);

        // A non-empty "pin" preference means a lock already exists. Unless the caller set
        // from_main, the user must pass that lock first: login_type 0 opens NewActivity1, and any
        // other value opens the pattern lock. The early return skips initScreen, so no keypad is
        // built and this screen only waits for that result.
        if (!AppUtils.getStringPref(getApplicationContext(), "pin").equals("")) {
            if (!fromMain) {
                Intent intent;
                if (AppUtils.getIntPrefDefault(getApplicationContext(), "login_type") == 0) {
                    intent = new Intent(FirstActivity.this, NewActivity1.class);
                } else {
                    intent = new Intent(FirstActivity.this, PatternLockActivity.class);
                }
                startActivityForResult(intent, 1);
                return;
            }
        }

        // Reached when no lock is stored or when from_main is true, as in the forgotten-passcode
        // flow started from Fpassword.
        initScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

package com.torteren.photography.gallery.galleryvault;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvedex.utils.AppUtils;
import com.selvedex.utils.IntruderCapture;

/**
 * Passcode lock screen, opened by FirstActivity when "pin" is stored and "login_type" is 0. It
 * shows FirstActivity's themed keypad; the stored passcode opens MainActivity and hands RESULT_OK
 * back, a wrong one shakes, clears and is recorded as an intruder.
 */
public class NewActivity1 extends FirstActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // "from_main" makes FirstActivity lay out its keypad instead of opening this screen again.
        getIntent().putExtra("from_main", true);
        super.onCreate(savedInstanceState);
        titleText.setText("Enter Passcode");
        TextView forgotText = (TextView) findViewById(R.id.tvForgotPasscode);
        forgotText.setVisibility(View.VISIBLE);
        forgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewActivity1.this, Fpassword.class);
                intent.putExtra("from", "pin");
                startActivity(intent);
            }
        });
        // The keys get this screen's listeners in place of the setup ones.
        RelativeLayout[] keys = {digit0Layout, digit1Layout, digit2Layout, digit3Layout, digit4Layout,
                digit5Layout, digit6Layout, digit7Layout, digit8Layout, digit9Layout};
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            keys[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playClick();
                    if (enteredPin.length() != 4) {
                        enteredPin += digit;
                        showDots();
                        if (enteredPin.length() == 4) {
                            checkPin();
                        }
                    }
                }
            });
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClick();
                enteredPin = "";
                showDots();
            }
        });
    }

    private void playClick() {
        if (AppUtils.getIntPref(this, "param_valid_sound") == 0) {
            MediaPlayer player = MediaPlayer.create(this, R.raw.click);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /** Fills as many dots as digits entered. */
    private void showDots() {
        ImageView[] dots = {dot1Image, dot2Image, dot3Image, dot4Image};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i < enteredPin.length() ? R.drawable.feel_dot : R.drawable.open_dot);
        }
    }

    private void checkPin() {
        if (enteredPin.equals(AppUtils.getStringPref(this, "pin"))) {
            startActivity(new Intent(this, MainActivity.class));
            setResult(RESULT_OK);
            finish();
        } else {
            findViewById(R.id.shakelayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            enteredPin = "";
            showDots();
            IntruderCapture.capture(this);
        }
    }
}

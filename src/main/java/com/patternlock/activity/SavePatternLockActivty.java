package com.patternlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.utils.AppUtils;
import com.takwolf.android.lock9.Lock9View;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

/**
 * Draws a new pattern twice. A match is stored under "pattern" with "login_type" 1; then "type"
 * "fpass" opens MainActivity and "change" returns RESULT_OK. A mismatch starts over.
 */
public class SavePatternLockActivty extends Activity {
    Lock9View lockView;
    TextView titleText;
    /** The first drawing, or null while waiting for it. */
    String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        titleText = (TextView) findViewById(R.id.tvPatternTitle);
        titleText.setText("Draw New Pattern");
        findViewById(R.id.tvForgotPattern).setVisibility(View.GONE);
        lockView = (Lock9View) findViewById(R.id.lock9View);
        lockView.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                lockView.clear();
                if (firstPattern == null) {
                    firstPattern = password;
                    titleText.setText("Draw Pattern Again To Confirm");
                } else if (firstPattern.equals(password)) {
                    AppUtils.putStringPref(SavePatternLockActivty.this, "pattern", password);
                    AppUtils.putIntPrefSync(SavePatternLockActivty.this, "login_type", 1);
                    if ("fpass".equals(getIntent().getStringExtra("type"))) {
                        startActivity(new Intent(SavePatternLockActivty.this, MainActivity.class));
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    firstPattern = null;
                    titleText.setText("Draw New Pattern");
                    Toast.makeText(SavePatternLockActivty.this, "Pattern does not match, draw it again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

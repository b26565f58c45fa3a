package com.patternlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.utils.AppUtils;
import com.selvedex.utils.IntruderCapture;
import com.takwolf.android.lock9.Lock9View;
import com.torteren.photography.gallery.galleryvault.Fpassword;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

/**
 * Pattern lock screen, opened by FirstActivity when "login_type" is not 0. The stored "pattern"
 * opens MainActivity and hands RESULT_OK back; a wrong one is recorded as an intruder and cleared.
 */
public class PatternLockActivity extends Activity {
    Lock9View lockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        ((TextView) findViewById(R.id.tvPatternTitle)).setText("Draw Your Pattern");
        findViewById(R.id.tvForgotPattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatternLockActivity.this, Fpassword.class);
                intent.putExtra("from", "pattern");
                startActivity(intent);
            }
        });
        lockView = (Lock9View) findViewById(R.id.lock9View);
        lockView.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                if (password.equals(AppUtils.getStringPref(PatternLockActivity.this, "pattern"))) {
                    startActivity(new Intent(PatternLockActivity.this, MainActivity.class));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(PatternLockActivity.this, "Wrong pattern, try again", Toast.LENGTH_SHORT).show();
                    lockView.clear();
                    IntruderCapture.capture(PatternLockActivity.this);
                }
            }
        });
    }
}

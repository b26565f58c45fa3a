/*
 * Recovers access by showing the saved hint question and checking the typed answer. The question
 * text comes from the "ITEM" preference and the expected answer from "ANS". A match opens a fresh
 * passcode setup in FirstActivity, or a pattern setup, chosen by the caller's "from" extra, and
 * then closes this screen.
 */
package com.torteren.photography.gallery.galleryvault;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.patternlock.activity.SavePatternLockActivty;
import com.selvedex.utils.AppUtils;

public class Fpassword extends AppCompatActivity {
    TextView hintText;
    Button submitButton;
    TextInputEditText answerInput;
    String source;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    public void initViews()
    {
        // After a correct answer, "pin" in any letter case leads to passcode setup, and any other
        // value leads to pattern setup.
        this.source=getIntent().getStringExtra("from");
        hintText=(TextView) findViewById(R.id.txtsp);
        answerInput=(TextInputEditText) findViewById(R.id.txtname);
        submitButton=(Button) findViewById(R.id.fpsubmit);
        String hint= AppUtils.getStringPref(Fpassword.this,"ITEM");
        hintText.setText(hint);

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            // Only the typed answer is lowercased; the stored "ANS" value is compared exactly as
            // saved. Example: typing "Rex" gives "rex", which matches only a stored "rex".
            String ansInput=   answerInput.getText().toString().toLowerCase();
                String ans=   AppUtils.getStringPref(Fpassword.this,"ANS");
                Intent intent;

                // matches("") is true only for an empty string, so an answer of spaces alone goes
                // on to the comparison.
                if (ansInput.matches("")) {
                   answerInput.setError("Enter Your answer");

                    Toast.makeText(Fpassword.this, "Enter your Hint  ", Toast.LENGTH_SHORT).show();
                } else if (ansInput.equals(ans)) {

                   if (source.equalsIgnoreCase("pin"))
                   {
                        intent = new Intent(Fpassword.this, FirstActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       // from_main set to true makes FirstActivity skip its existing-lock check
                       // and show the keypad at once.
                       intent.putExtra("from_main",true);
                       intent.putExtra("type","fpass");
                   }
                   else
                   {
                            intent = new Intent(Fpassword.this, SavePatternLockActivty.class);
                            intent.putExtra("type","fpass");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Fpassword.this, "Entered Hint is Incorrect", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Full-screen is requested before the layout is set. initViews runs after setContentView
        // because it looks up views in that layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fp_password);
        initViews();
    }

}

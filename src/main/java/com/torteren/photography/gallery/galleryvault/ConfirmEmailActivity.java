/*
 * Collects a recovery question and its answer, then saves them together with a PIN taken from the
 * launching intent. onCreate reads the "from" and "Pin" extras, binds the views and fills the
 * spinner, whose listener keeps the chosen question in selectedQuestion. The Done handler
 * validates and lowercases the answer, writes the PIN, login type, question and answer to
 * preferences, and then either opens MainActivity or returns RESULT_OK to the caller. When
 * MainActivity is opened, onActivityResult passes its RESULT_OK back up the chain.
 */
package com.torteren.photography.gallery.galleryvault;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.utils.AppUtils;

public class ConfirmEmailActivity extends AppCompatActivity {
    /**
     * PIN from the "Pin" extra, stored under the "pin" preference key when Done succeeds.
     */
    String pinCode;
    /**
     * Value of the "from" extra; "startSecurity" (any case) sends Done to MainActivity, and any
     * other value returns straight to the caller.
     */
    String sourceAction;
    Toolbar toolbar;
    EditText emailField;
    TextInputEditText answerField;
    Spinner questionSpinner;
    /**
     * Text of the last question the spinner listener reported; stored under "ITEM" when Done is
     * pressed.
     */
    String selectedQuestion;
    TextView doneButton;
    private String answer;

    public void setupQuestionSpinner() {

        String[] items = new String[]
                {
                        "What is your Favorite place?",
                        "What is your date of birth ?",
                        "What is your favourite food?",
                        "What is your pet name?",
                        "What's Your Dream Job?"
                };

        // The same row layout is used for both the closed spinner and its dropdown rows.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(ConfirmEmailActivity.this, R.layout.textview, items);
        adapter.setDropDownViewResource(R.layout.textview);
        questionSpinner.setAdapter(adapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                // The adapter holds only Strings, so the cast always succeeds.
                selectedQuestion = (String) adapter.getItemAtPosition(position);
                Log.v("pOSITION", "POSITION" + selectedQuestion);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in the Done handler, so this
        // branch runs only when MainActivity finishes with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Relays the success to whoever started this screen, so the whole setup chain closes
            // together.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmemail);
        sourceAction = getIntent().getStringExtra("from");
        pinCode = getIntent().getStringExtra("Pin");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow only closes this screen, through the navigation listener below, and sets no
        // result.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Recovery Question");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            finish();
                                                        }
                                                    }
        );
        questionSpinner = (Spinner) findViewById(R.id.spinner);
        answerField = (TextInputEditText) findViewById(R.id.security_ans);
        doneButton = (TextView) findViewById(R.id.tvDone);
        answer = answerField.getText().toString().toLowerCase();

        setupQuestionSpinner();

        doneButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The answer is read again here because the value
                                              // read in onCreate is taken before the user has
                                              // typed anything.
                                              answer = answerField.getText().toString().toLowerCase();

                                              // matches("") is true only for an empty string, so
                                              // an answer made only of spaces is accepted.
                                              if (answer.matches("")) {
                                                  answerField.setError("Enter Your answer");
                                                  Toast.makeText(ConfirmEmailActivity.this, "You did not enter a Hint", Toast.LENGTH_SHORT).show();

                                              } else {
                                                  // Writes the lowercased text back into the field, so
                                                  // "Paris" is shown and stored as "paris".
                                                  answerField.setText(answer);
                                                  // Store the PIN and the recovery question with its answer
                                                  AppUtils.putStringPref(ConfirmEmailActivity.this, "pin", pinCode);
                                                  // Uses the synchronous int write for the login type,
                                                  // while the other values go through putStringPref.
                                                  AppUtils.putIntPrefSync(getApplicationContext(), "login_type", 0);
                                                  AppUtils.putStringPref(ConfirmEmailActivity.this, "ITEM", selectedQuestion);
                                                  Log.v("preference", "preference" + AppUtils.getStringPref(ConfirmEmailActivity.this, "ITEM"));
                                                  // The answer is stored in lowercase, so only the
                                                  // lowercase form of what the user typed is kept.
                                                  AppUtils.putStringPref(ConfirmEmailActivity.this, "ANS", answer);
                                                  com.takwolf.android.lock9.PatternStyle patternStyle = new com.takwolf.android.lock9.PatternStyle(getApplicationContext());
                                                  patternStyle.setNodeImage(R.drawable.pattern_normal_1);
                                                  patternStyle.setSelectedNodeImage(R.drawable.pattern_selected_1);
                                                  // An intent without a "from" extra leaves
                                                  // sourceAction null at this point.
                                                  if (sourceAction.equalsIgnoreCase("startSecurity")) {
                                                      Intent i = new Intent(ConfirmEmailActivity.this, MainActivity.class);
                                                      // CLEAR_TOP removes any activities above an existing
                                                      // MainActivity in the task before it is shown again.
                                                      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                      startActivityForResult(i, 1);
                                                  } else {
                                                      setResult(RESULT_OK);
                                                      finish();
                                                  }
                                              }
                                          }
                                      }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so it stands for the whole request.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == 1) {
                // Each "com.google" account overwrites the field in turn, so the last account
                // listed is the one left shown.
                for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
                    emailField.setText(account.name);
                    // Puts the cursor after the inserted account name.
                    emailField.setSelection(emailField.getText().length());
                }
            }
        }
    }
}

package com.torteren.photography.gallery.galleryvault;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.utils.AlertHelper;
import com.selvedex.utils.AppUtils;

public class ChangeEmailActivity extends AppCompatActivity {
    AlertHelper alertHelper;
    TextView currentEmailText;
    EditText newEmailInput;
    TextView doneButton;
    Toolbar toolbar;

    public void initViews() {
        this.alertHelper = new AlertHelper(this);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Change Email");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeEmailActivity.this.setResult(RESULT_OK);
                ChangeEmailActivity.this.finish();
            }
        });
        this.newEmailInput = (EditText) findViewById(R.id.newemail);
        this.currentEmailText = (TextView) findViewById(R.id.tvcurrentemail);
        this.doneButton = (TextView) findViewById(R.id.tvDone);
        // Shows the address stored under "valid_email", the same key the Done button writes.
        this.currentEmailText.setText(AppUtils.getStringPref(getApplicationContext(), "valid_email"));
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only a valid address is saved. Otherwise the input is kept and an alert explains
                // why.
                if (AppUtils.isValidEmail(ChangeEmailActivity.this.newEmailInput.getText().toString())) {
                    AppUtils.putStringPref(ChangeEmailActivity.this.getApplicationContext(), "valid_email", ChangeEmailActivity.this.newEmailInput.getText().toString());
                    ChangeEmailActivity.this.newEmailInput.setText("");
                    Toast.makeText(ChangeEmailActivity.this, "Sucessfully Changed Email Address", Toast.LENGTH_LONG).show();
                    // Reads the preference back instead of the input, which was just cleared, so
                    // the label shows what was actually stored.
                    ChangeEmailActivity.this.currentEmailText.setText(AppUtils.getStringPref(ChangeEmailActivity.this.getApplicationContext(), "valid_email"));
                    ((InputMethodManager) ChangeEmailActivity.this.getApplicationContext().getSystemService("input_method")).hideSoftInputFromWindow(ChangeEmailActivity.this.currentEmailText.getWindowToken(), 0);
                    // Returning here keeps the validation alert from appearing after a successful
                    // save.
                    return;
                }
                ChangeEmailActivity.this.alertHelper.showAlert("Please Enter Valid Email Address", "Validation error");
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_changeemail);
        initViews();
    }
}

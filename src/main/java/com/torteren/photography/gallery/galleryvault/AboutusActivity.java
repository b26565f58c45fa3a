package com.torteren.photography.gallery.galleryvault;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class AboutusActivity extends AppCompatActivity {
    TextView appVersionText;
    Toolbar toolbar;

    public void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("About us");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AboutusActivity.this.setResult(RESULT_OK);
                AboutusActivity.this.finish();
            }
        });
        this.appVersionText = (TextView) findViewById(R.id.tvappname);
        try {
            // The version name is read from this app's own package info. If that lookup throws,
            // the label keeps the text from the layout.
            this.appVersionText.setText(getResources().getString(R.string.app_name) + " (V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + ")");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks views up in this layout, so it must run after setContentView.
        setContentView(R.layout.fragment_aboutus);
        initViews();
    }
}

/*
 * Shows a custom rating dialog on each call to show until the user taps the rate button. The rate
 * button records the flag through markRated, opens the app's store page and closes the dialog. The
 * cancel button only closes it, so the next show call prompts again. isRated reads the same
 * preference that show checks first.
 */
package com.torteren.photography.gallery.galleryvault;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Rating prompt, shown until the user taps the rate button. The flag lives in SharedPreferences
 * named after the package, under "isrategiven", in MODE_PRIVATE.
 */
public class RateDialog {
    Context context;
    public AlertDialog dialog;

    public RateDialog(Context context) {
        this.context = context;
    }

    private void markRated(){
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();

        edit.putBoolean("isrategiven", true);
        // apply writes to disk in the background but updates the in-memory value at once, so
        // isRated returns true straight away.
        edit.apply();
    }

    @SuppressLint("SetTextI18n")
    public void show() {
        try {
            if (!isRated()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View checkInView = inflater.inflate(R.layout.lout_rate, null);

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setView(checkInView);
                TextView tvTitle = (TextView) checkInView.findViewById(R.id.title1);
                // The title wraps the app name: an app named Gallery gets "Love Gallery?".
                tvTitle.setText("Love " + context.getResources().getString(R.string.app_name) + "?");
                TextView btnCancel = (TextView) checkInView.findViewById(R.id.btnCancel);
                Button btnRate = (Button) checkInView.findViewById(R.id.btnRateNow);

                btnRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking first means the flag is already saved if opening the store page
                        // fails.
                        markRated();

                        String linkToMarket = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(linkToMarket));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The button listeners above read this field when clicked, which can only happen
                // after this assignment and show.
                dialog = alertBuilder.create();
                dialog.show();
                // Any exception from building or showing the dialog is caught below and ignored,
                // so none reaches the caller.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.gray));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.black));
            }
        }catch (Exception e){

        }
    }

    public boolean isRated() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("isrategiven", false);
    }
}

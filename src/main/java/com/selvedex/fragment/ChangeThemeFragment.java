/*
 * Lets the user pick one of four lock themes from a grid and saves the choice after confirmation.
 * A grid click opens a yes/no dialog. "Yes" builds the pattern style for that position and writes
 * three int preferences: the theme index, the index the grid uses for its done mark, and a
 * background drawable id. Setting the adapter again then redraws the grid so the mark moves to the
 * new choice. On destroy, any loading dialog the ad helper left open is closed.
 */
package com.selvedex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torteren.photography.gallery.galleryvault.R;
import com.selvedex.adapter.ThemeAdapter;
import com.selvedex.utils.AdManager;
import com.selvedex.utils.AppUtils;
import com.takwolf.android.lock9.PatternStyle;

public class ChangeThemeFragment extends Fragment {
    GridView themeGrid;
    ThemeAdapter adapter;
    /**
     * Indexed by grid position, as is backgroundImages, so both must keep at least as many entries
     * as the adapter's four rows, or a click throws ArrayIndexOutOfBoundsException.
     */
    int[] patternImages = {R.drawable.round, R.drawable.star,
            R.drawable.heart, R.drawable.square};
    int[] backgroundImages = {R.drawable.background1, R.drawable.background2,
            R.drawable.background3, R.drawable.background4};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_changetheme,
                container, false);
        AdManager.showRandomInterstitial(getActivity(), 3,
                2);

        initViews(rootView);
        return rootView;
    }

    public void initViews(View v) {
        adapter = new ThemeAdapter(getActivity(), patternImages);
        themeGrid = (GridView) v.findViewById(R.id.themegrid);
        themeGrid.setAdapter(adapter);

        themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                int imageValue = patternImages[position];
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setMessage(
                        "Are you sure!! Do you want to change theme??")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Saves the drawable resource id itself rather than the
                                        // index: for position 2 the stored value is
                                        // R.drawable.background3.
                                        int backgroundImage = backgroundImages[position];
                                        applyPattern(position);
                                        AppUtils.putIntPref(
                                                getActivity(), "valid_teme",
                                                position);
                                        // ThemeAdapter compares this value with each row position
                                        // to decide which row shows the done mark.
                                        AppUtils.putIntPref(
                                                getActivity(),
                                                "param_valid_doneimagetheme",
                                                position);
                                        AppUtils.putIntPref(
                                                getActivity(),
                                                "valid_background",
                                                backgroundImage);
                                        // Setting the same adapter again makes the grid rebuild
                                        // every row, so the mark is drawn at the new position.
                                        themeGrid.setAdapter(adapter);

                                    }
                                });
                alert.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();

            }
        });
    }

    /**
     * Maps positions 0 to 3 to the matching numbered normal and selected node images; any other
     * position creates no style.
     */
    public void applyPattern(int position) {
        PatternStyle patternStyle;
        if (position == 0) {
            patternStyle = new PatternStyle(getActivity());
            patternStyle
                    .setNodeImage(R.drawable.pattern_normal_1);
            patternStyle
                    .setSelectedNodeImage(R.drawable.pattern_selected_1);
        } else if (position == 1) {
            patternStyle = new PatternStyle(getActivity());
            patternStyle
                    .setNodeImage(R.drawable.pattern_normal_2);
            patternStyle
                    .setSelectedNodeImage(R.drawable.pattern_selected_2);
        } else if (position == 2) {
            patternStyle = new PatternStyle(getActivity());
            patternStyle
                    .setNodeImage(R.drawable.pattern_normal_3);
            patternStyle
                    .setSelectedNodeImage(R.drawable.pattern_selected_3);
        } else if (position == 3) {
            patternStyle = new PatternStyle(getActivity());
            patternStyle
                    .setNodeImage(R.drawable.pattern_normal_4);
            patternStyle
                    .setSelectedNodeImage(R.drawable.pattern_selected_4);

        }
    }

    /**
     * AdManager.loadingDialog is a static field shared with the ad helper. Dismissing it here
     * keeps that dialog from outliving this screen, and the null and isShowing checks skip a
     * missing or already closed dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager.loadingDialog != null) {
            if (AdManager.loadingDialog.isShowing()) {
                AdManager.loadingDialog.dismiss();
            }
        }
    }

}

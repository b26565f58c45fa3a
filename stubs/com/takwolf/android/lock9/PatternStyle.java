// Replacement for the pattern-lock library's node style: keeps the node images (drawable ids) that
// Lock9View draws with, in this app's preferences, so the choice outlives the object that made it.
package com.takwolf.android.lock9;

import android.content.Context;
import android.content.SharedPreferences;

import com.torteren.photography.gallery.galleryvault.R;

public class PatternStyle {
    static final String PREFS = "lock9";
    private final SharedPreferences prefs;

    public PatternStyle(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Image of a node that is not joined. */
    public void setNodeImage(int drawableId) {
        prefs.edit().putInt("node_normal", drawableId).apply();
    }

    /** Image of a joined node. */
    public void setSelectedNodeImage(int drawableId) {
        prefs.edit().putInt("node_selected", drawableId).apply();
    }

    int normal() {
        return prefs.getInt("node_normal", R.drawable.pattern_normal_1);
    }

    int selected() {
        return prefs.getInt("node_selected", R.drawable.pattern_selected_1);
    }
}

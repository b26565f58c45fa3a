package com.selvedex.model;

import java.util.List;

/**
 * The app list served at R.string.app_theme, read by Gson.
 */
public class AppListResponse {
    public List<AppItem> apps;

    public static class AppItem {
        public String appId;
        public String title;
        public String iconUrl;
    }
}

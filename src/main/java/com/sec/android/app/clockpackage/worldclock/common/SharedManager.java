/*
 * The world clock's own preferences: whether the local city was stored on first start, the
 * locale the stored labels were written in, the add screen used last (city list or globe) and
 * the globe's last zoom level.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedManager {
    private static final String PREF_NAME = "worldclock";
    private static final String KEY_DEFAULT = "default_set";
    private static final String KEY_DB_LOCALE = "db_locale";
    private static final String KEY_LAST_ACTIVITY = "last_activity";
    private static final String KEY_LAST_ZOOM_LEVEL = "last_zoom_level";

    private final SharedPreferences mPref;

    public SharedManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getPrefDefault() {
        return mPref.getBoolean(KEY_DEFAULT, false);
    }

    public void setPrefDefault() {
        mPref.edit().putBoolean(KEY_DEFAULT, true).apply();
    }

    public String getPrefDBLocale() {
        return mPref.getString(KEY_DB_LOCALE, null);
    }

    public void setPrefDBLocale(String locale) {
        mPref.edit().putString(KEY_DB_LOCALE, locale).apply();
    }

    /** "CityList" or "Map" once an add screen was used; "AddLastActivity" before that. */
    public String getPrefLastActivity() {
        return mPref.getString(KEY_LAST_ACTIVITY, "AddLastActivity");
    }

    public void setPrefLastActivityCity() {
        mPref.edit().putString(KEY_LAST_ACTIVITY, "CityList").apply();
    }

    public void setPrefLastActivityMap() {
        mPref.edit().putString(KEY_LAST_ACTIVITY, "Map").apply();
    }

    public int getPrefLastZoomLevel() {
        return mPref.getInt(KEY_LAST_ZOOM_LEVEL, 0);
    }

    public void setPrefLastZoomLevel(int zoomLevel) {
        mPref.edit().putInt(KEY_LAST_ZOOM_LEVEL, zoomLevel).apply();
    }
}

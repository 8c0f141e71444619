package com.dornerio.localsession;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.utils.Constants;
import com.dornerio.utils.EComApplication;

/**
 * Key/value store for the login and the platform settings. It keeps its own preferences file
 * (Constants.TIPTAP_PHAROS_PREF), not the default one that "clear recent searches" wipes. All
 * instances and the static methods share that one file, so putInt and getTempInt meet.
 */
public class Session {

    private static Context appContext;

    public Session(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The file of the running application; the context given to the constructor only when no
     * EComApplication has started.
     */
    private static SharedPreferences preferences() {
        Context context = EComApplication.getInstance() != null ? EComApplication.getInstance() : appContext;
        return context.getSharedPreferences(Constants.TIPTAP_PHAROS_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never written.
     */
    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key was never written.
     */
    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    /**
     * Reads what putInt wrote, with a default.
     */
    public int getTempInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}

// Stand-in for app-theme-engine, which is not served: one theme key's colours, kept in
// SharedPreferences.
package com.afollestad.appthemeengine;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {
    static final String PREFS = "ate_config";
    static final String ACTIVE_KEY = "active_key";

    private final SharedPreferences.Editor editor;
    private final String key;

    Config(Context context, String key) {
        this.editor = prefs(context).edit();
        this.key = key;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Config accentColor(int color) {
        editor.putInt(key + ".accent_color", color);
        return this;
    }

    public Config primaryColor(int color) {
        editor.putInt(key + ".primary_color", color);
        return this;
    }

    public void commit() {
        editor.commit();
    }

    /** The accent colour of the active key, else the fallback. */
    public static int accentColor(Context context, int fallback) {
        SharedPreferences prefs = prefs(context);
        return prefs.getInt(prefs.getString(ACTIVE_KEY, "") + ".accent_color", fallback);
    }
}

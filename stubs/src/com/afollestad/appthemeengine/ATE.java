// Stand-in for app-theme-engine, which is not served: it keeps the active theme key and colours
// the status bar with that key's primary colour.
package com.afollestad.appthemeengine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ATE {
    public static Config config(Context context, String key) {
        return new Config(context, key);
    }

    public static void postApply(Activity activity, String key) {
        SharedPreferences prefs = Config.prefs(activity);
        prefs.edit().putString(Config.ACTIVE_KEY, key).commit();
        if (prefs.contains(key + ".primary_color")) {
            activity.getWindow().setStatusBarColor(prefs.getInt(key + ".primary_color", 0));
        }
    }
}

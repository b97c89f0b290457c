/*
 * Stores the display metrics of the context passed to init in a static field, which stays null
 * until init runs.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the screen's display metrics.
 */
public class UiUtils {

    private static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}

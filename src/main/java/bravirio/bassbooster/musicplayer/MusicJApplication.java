package bravirio.bassbooster.musicplayer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;

/**
 * Holds the app's three preference stores: the default one (settings and most state), the last
 * song's and the equalizer's.
 */
public class MusicJApplication extends Application {

    private static MusicJApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created here, since many callers only use AppPreferences.peekInstance().
        AppPreferences.getInstance();
    }

    public static SharedPreferences getMainPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static SharedPreferences getSongPreferences() {
        return instance.getSharedPreferences("song_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getEqPreferences() {
        return instance.getSharedPreferences("eq_preferences", Context.MODE_PRIVATE);
    }
}

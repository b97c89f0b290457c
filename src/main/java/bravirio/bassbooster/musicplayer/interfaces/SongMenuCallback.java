package bravirio.bassbooster.musicplayer.interfaces;

import android.support.v4.app.Fragment;

/**
 * The list that opened a song's menu.
 */
public interface SongMenuCallback {
    void refreshList();

    Fragment getFragment();
}

/*
 * Narrows SearchLoader to one artist: it selects the rows whose ARTIST_ID equals artistId, bound
 * as an argument, and sorts them by DATE_ADDED descending so the most recently added come first.
 */
package bravirio.bassbooster.musicplayer.data.loaders;

import android.content.Context;
import android.provider.MediaStore;

/**
 * The songs of one artist, newest first.
 */
public class TrendingLoader extends SearchLoader {

    public TrendingLoader(Context context, int artistId) {
        super(context);
        setSelection(MediaStore.Audio.AudioColumns.ARTIST_ID + " = ?", new String[]{String.valueOf(artistId)});
        setSortOrder(MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC");
    }
}

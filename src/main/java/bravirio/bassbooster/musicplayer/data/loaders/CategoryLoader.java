/*
 * Narrows SearchLoader to one album: it selects the rows whose ALBUM_ID equals albumId, passed as
 * a bound argument, and sorts them by track number.
 */
package bravirio.bassbooster.musicplayer.data.loaders;

import android.content.Context;
import android.provider.MediaStore;

/**
 * The songs of one album, by track.
 */
public class CategoryLoader extends SearchLoader {

    public CategoryLoader(Context context, int albumId) {
        super(context);
        setSelection(MediaStore.Audio.AudioColumns.ALBUM_ID + " = ?", new String[]{String.valueOf(albumId)});
        setSortOrder(MediaStore.Audio.AudioColumns.TRACK);
    }
}

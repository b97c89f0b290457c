/*
 * Queries the media store's external audio table with an optional selection and sort order and
 * turns each row into a Song. Subclasses set the selection and sort order in their constructors.
 * With neither set, null is passed for both, so every audio row comes back in the provider's
 * default order.
 */
package bravirio.bassbooster.musicplayer.data.loaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import bravirio.bassbooster.musicplayer.base.DataLoader;
import bravirio.bassbooster.musicplayer.data.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the songs of the media store that match a selection, in a sort order.
 */
public class SearchLoader extends DataLoader<List<Song>> {

    /**
     * The column order fixes the indexes read in loadInBackground, with 0 the id and 7 the file
     * path, so a column that is added or moved means changing both places.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DATA
    };

    private String selection;
    private String[] selectionArgs;
    private String sortOrder;

    public SearchLoader(Context context) {
        super(context);
    }

    public void setSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public List<Song> loadInBackground() {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, sortOrder);
        // A null cursor gives an empty list rather than null, so callers need no null check.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.setId(cursor.getLong(0));
                song.setTitle(cursor.getString(1));
                song.setArtist(cursor.getString(2));
                song.setAlbum(cursor.getString(3));
                song.setAlbumId(cursor.getLong(4));
                song.setTrackNumber(cursor.getInt(5));
                song.setYear(cursor.getString(6));
                song.setPath(cursor.getString(7));
                songs.add(song);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return songs;
    }
}

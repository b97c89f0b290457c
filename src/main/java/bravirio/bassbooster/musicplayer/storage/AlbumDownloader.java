/*
 * Opens a database file named after the table, so a table called songs gives songs.db, at version
 * 1, and creates that one table from AppConstants' SQL when the database is first created.
 * saveSongs writes the whole list in one transaction, so if an exception escapes the loop, none of
 * the rows are kept.
 */
package bravirio.bassbooster.musicplayer.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.AppConstants;

import java.util.List;

/**
 * Keeps loaded songs in one table of its own database, with the schema of AppConstants.
 */
public class AlbumDownloader extends SQLiteOpenHelper {

    private final String table;
    /**
     * Passed with the table name to AppConstants.createSongOrArtistTableSql when the table is
     * created.
     */
    private final boolean songTable;

    public AlbumDownloader(Context context, String table, boolean songTable) {
        super(context, table + ".db", null, 1);
        this.table = table;
        this.songTable = songTable;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AppConstants.createSongOrArtistTableSql(table, songTable));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * SongId is unique, so a song saved again replaces its row.
     */
    public void saveSongs(List<Song> songs) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Song song : songs) {
                ContentValues values = new ContentValues();
                values.put("SongId", song.getId());
                values.put("SongTitle", song.getTitle());
                values.put("SongArtist", song.getArtist());
                values.put("SongAlbum", song.getAlbum());
                values.put("SongAlbumId", song.getAlbumId());
                values.put("SongNumber", song.getTrackNumber());
                values.put("SongPath", song.getPath());
                // CONFLICT_REPLACE deletes the clashing row and inserts the new one in its place.
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

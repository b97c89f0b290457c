/*
 * Backs the media authority with an in-memory SQLite table of audio rows, so the app's song and
 * album queries get real cursors. install registers the provider and inserts each song. It also
 * gives each song path a 60-second media entry and each album id an album-art stream, so playback
 * and cover loading work for installed songs. Of the resolver calls, only query and delete touch
 * the data; insert and update do nothing.
 */
package bravirio.bassbooster.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A small media store over test songs, standing in for the device's, which Robolectric lacks. */
public class TestMediaStore extends ContentProvider {
    /**
     * Opened in onCreate, which setupContentProvider calls, so it exists before install inserts
     * rows.
     */
    private SQLiteDatabase db;

    /** Registers the store with songs {id, title, artist, album, albumId, track}, and their media info. */
    public static TestMediaStore install(Object[]... songs) throws Exception {
        TestMediaStore store = Robolectric.setupContentProvider(TestMediaStore.class, "media");
        for (Object[] s : songs) {
            // The path is derived from the id, so id 4 gives /music/4.mp3.
            String path = "/music/" + s[0] + ".mp3";
            // Values follow the CREATE TABLE column order; year is always 2001, and date_added
            // reuses the id.
            store.db.execSQL("INSERT INTO audio VALUES (?,?,?,?,?,?,?,?,?)",
                    new Object[]{s[0], s[1], s[2], s[3], s[4], s[5], "2001", path, s[0]});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The Integer cast means albumId must be passed as an Integer, since a Long would
            // throw ClassCastException. The supplier opens a new stream on every read, so the same
            // art can be loaded more than once.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), (Integer) s[4]),
                    () -> { try { return new FileInputStream("stubs/server/placeholder.png"); } catch (Exception e) { throw new RuntimeException(e); } });
        }
        return store;
    }

    public int count() {
        return (int) android.database.DatabaseUtils.queryNumEntries(db, "audio");
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lasts only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                + " track INTEGER, year TEXT, _data TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Album URI queries read a derived table with one row per album_id, with columns renamed
        // to album names and songs counted. For example, two songs with album_id 3 give one row
        // with numsongs 2. Every other URI reads audio directly.
        builder.setTables(uri.equals(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)
                ? "(SELECT album_id AS _id, album, album AS album_key, artist, year AS minyear, COUNT(*) AS numsongs"
                + " FROM audio GROUP BY album_id)" : "audio");
        return builder.query(db, projection, selection, args, null, null, sort);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes by the id at the end of the URI and ignores the selection and its arguments, so
        // a URI ending in 5 removes row 5.
        return db.delete("audio", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

/*
 * Exercises library helpers directly, with no activity. It covers the DataLoader result lifecycle
 * through a recording subclass, AlbumDownloader replacing rows by song id, DividerItemDecoration
 * choosing a drawable from theme flags and its white argument, and AppPreferences storing
 * last-song info, removed tabs and a position. Theme flags and song data go into the shared
 * AppPreferences singleton, so the helpers read state the test wrote there rather than arguments
 * it passed.
 */
package bravirio.bassbooster.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import bravirio.bassbooster.musicplayer.base.DataLoader;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.misc.utils.DividerItemDecoration;
import bravirio.bassbooster.musicplayer.storage.AlbumDownloader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces real loading with recording: it stores every delivered and released value and
     * counts forced loads, so the test can trace which DataLoader calls happened.
     */
    static class RecordingLoader extends DataLoader<String> {
        final List<String> delivered = new ArrayList<>();
        final List<String> released = new ArrayList<>();
        int loads;

        RecordingLoader() {
            super(RuntimeEnvironment.getApplication());
            // The listener registered with id 0 appends whatever the loader delivers to it while
            // the loader is started.
            registerListener(0, (loader, data) -> delivered.add(data));
        }

        @Override
        public String loadInBackground() {
            return "loaded";
        }

        @Override
        protected void onForceLoad() {
            loads++;
        }

        @Override
        protected void releaseResult(String data) {
            released.add(data);
        }
    }

    @Test
    public void dataLoaderDeliversCachesAndReleases() {
        RecordingLoader loader = new RecordingLoader();
        loader.startLoading();
        // Delivering b while a is cached releases a. The first start, with nothing cached, forced
        // the only load; the next start redelivers the cached b without loading again, giving
        // deliveries a, b, b.
        loader.deliverResult("a");
        loader.deliverResult("b");
        assertEquals(Arrays.asList("a"), loader.released);
        loader.startLoading();
        assertEquals(1, loader.loads);
        assertEquals(Arrays.asList("a", "b", "b"), loader.delivered);
        // The cancelled result c is released, reset releases the cached b, and d, delivered after
        // the reset, is released without reaching the listener. This gives released a, c, b, d and
        // still three deliveries.
        loader.onCanceled("c");
        loader.reset();
        loader.deliverResult("d");
        assertEquals(Arrays.asList("a", "c", "b", "d"), loader.released);
        assertEquals(3, loader.delivered.size());
    }

    private Song song(long id, String title) {
        Song song = new Song();
        song.setId(id);
        song.setTitle(title);
        return song;
    }

    @Test
    public void savedSongReplacesItsRow() {
        AlbumDownloader downloader = new AlbumDownloader(app, "DownloadAlbum", true);
        downloader.saveSongs(Arrays.asList(song(1, "old"), song(2, "two")));
        // Saving song 1 a second time must leave a single row holding the later title, so a save
        // replaces the row with the same SongId instead of appending one.
        downloader.saveSongs(Arrays.asList(song(1, "new")));
        Cursor cursor = downloader.getReadableDatabase().rawQuery(
                "SELECT SongTitle FROM DownloadAlbum WHERE SongId = ?", new String[]{"1"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("new", cursor.getString(0));
        cursor.close();
        downloader.close();
    }

    /**
     * Sets both theme flags, builds a decoration with the given white argument, and reads its
     * private divider field by reflection to find the resource the drawable was created from.
     */
    private int divider(boolean dark, boolean black, boolean white) throws Exception {
        AppPreferences.getInstance().getPreferences().edit()
                .putBoolean("dark_theme", dark).putBoolean("black_theme", black).commit();
        Field field = DividerItemDecoration.class.getDeclaredField("divider");
        field.setAccessible(true);
        Drawable drawable = (Drawable) field.get(new DividerItemDecoration(app, 75, white));
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void dividerIsWhiteOnDarkThemesAndChosenOnLight() throws Exception {
        // Any one of dark, black or white yields the white divider; only the all-false case yields
        // the black one.
        assertEquals(R.drawable.divider_white, divider(true, false, false));
        assertEquals(R.drawable.divider_white, divider(false, true, false));
        assertEquals(R.drawable.divider_white, divider(false, false, true));
        assertEquals(R.drawable.divider_black, divider(false, false, false));
    }

    @Test
    public void preferencesKeepTheirStores() {
        AppPreferences preferences = AppPreferences.getInstance();
        Song song = song(5, "Tune");
        song.setYear("1999");
        // The saved title and year come back as the last song's values; getSongTitle returns its
        // argument here.
        preferences.saveSongInfo(song);
        assertEquals("Tune", preferences.getLastSongTitle());
        assertEquals("1999", preferences.getLastSongYear());
        assertEquals("none", preferences.getSongTitle("none"));

        preferences.saveRemovedTabs(Arrays.asList(1, 3));
        // Removed tabs are kept as one comma-terminated string, so [1, 3] is stored as 1,3, and
        // parsed back into the same list.
        assertEquals("1,3,", preferences.getPreferences().getString("removeTablist", null));
        assertEquals(Arrays.asList(1, 3), preferences.getRemovedTabs());

        // Y reads 100 before any position is set; a single setPosition value is then returned for
        // both X and Y.
        assertEquals(100, preferences.getPositionY());
        preferences.setPosition(40);
        assertEquals(40, preferences.getPositionX());
        assertEquals(40, preferences.getPositionY());
        // The saved song had no path, so the last path reads null.
        assertNull(preferences.getLastSongPath());
    }
}

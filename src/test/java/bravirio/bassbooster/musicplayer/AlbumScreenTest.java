/*
 * Robolectric tests of the album screen opened from MainActivity. Before each test,
 * TestMediaStore.install puts in four songs, three of them on Blue Album. The save_internet
 * preference is set to false, and the first album in the list is clicked. Each test then waits
 * until the album fragment shows three rows. A local HTTP server built from stubs/server/apps.json
 * runs for the whole class. waitFor lets main-looper work and background threads advance between
 * checks.
 */
package bravirio.bassbooster.musicplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.misc.utils.ThemeHelper;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;
import bravirio.bassbooster.musicplayer.ui.activities.Bits_PlayingActivity_music;
import bravirio.bassbooster.musicplayer.ui.activities.MainActivity;
import bravirio.bassbooster.musicplayer.ui.fragments.AlbumFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumScreenTest {
    private static StandInServer server;
    private TestMediaStore store;
    private MainActivity activity;
    private AlbumFragment album;
    private RecyclerView rows;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 80 is the default HTTP port, so requests to this host that name no port reach this
        // server.
        server = StandInServer.start(80, Paths.get("stubs/server/apps.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openAlbum() throws Exception {
        // The last value of each row sets track order: track 1 is id 12, track 2 is 11 and track 3
        // is 13. That is why the songs are expected as 12, 11, 13 rather than in insertion order.
        store = TestMediaStore.install(new Object[]{11, "Second", "Ann", "Blue Album", 7, 2},
                new Object[]{12, "First", "Ann", "Blue Album", 7, 1}, new Object[]{13, "Third", "Ann", "Blue Album", 7, 3},
                new Object[]{21, "Other", "Bob", "Red Album", 8, 1});
        // commit writes synchronously, so the value is stored before the activity is built below.
        AppPreferences.getInstance().getPreferences().edit().putBoolean("save_internet", false).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView albums = activity.findViewById(R.id.album_list);
        // Clicking the first album row opens the album fragment, and the three-row wait below
        // shows it is Blue Album.
        shadowOf(albums).performItemClick(0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.album_container) != null);
        album = (AlbumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.album_container);
        rows = album.getView().findViewById(R.id.songrv);
        // Three rows means only Blue Album's songs are listed, without Bob's song from Red Album.
        waitFor(() -> rows.getChildCount() == 3);
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds in all. A
     * final assertion then fails if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private long[] ids(List<Song> songs) {
        return songs.stream().mapToLong(Song::getId).toArray();
    }

    @Test
    public void albumShowsItsSongsByTrackWithArtAndPalette() throws Exception {
        assertArrayEquals(new long[]{12, 11, 13}, ids(album.songAdapter.getSongs()));
        Toolbar toolbar = album.getView().findViewById(R.id.toolbar);
        assertEquals("Blue Album", toolbar.getTitle());
        assertEquals(1, rows.getItemDecorationCount());
        ImageView art = album.getView().findViewById(R.id.album_artwork);
        waitFor(() -> art.getDrawable() instanceof BitmapDrawable && art.getContentDescription() != null);
        // The expected colour is worked out from the bitmap actually shown, using the same
        // ThemeHelper call. This checks that the toolbar got the palette colour rather than the
        // default accent.
        int paletteColor = ThemeHelper.getPaletteColors(activity,
                Palette.from(((BitmapDrawable) art.getDrawable()).getBitmap()).generate())[0];
        assertTrue(paletteColor != ThemeHelper.getDefaultAccent(activity));
        assertEquals(paletteColor, ((ColorDrawable) toolbar.getBackground()).getColor());

        // Back must pop the album fragment, leaving the container empty.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.album_container));
    }

    @Test
    public void loadedSongsAreSavedOneRowEach() throws Exception {
        // A second load of the same album must still leave exactly 3 rows in DownloadAlbum.db, one
        // per song, not 6.
        album.reloadOnResume();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows.getChildCount() == 3);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("DownloadAlbum.db").getPath(), null, 0);
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "DownloadAlbum"));
        db.close();
    }

    @Test
    public void rowTapPlaysFromThatRowAndShufflePlaysAll() throws Exception {
        // Adapter position 1 holds id 11 in track order. Tapping it queues all three album songs,
        // starts playback and opens the playing screen.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view).performClick();
        assertEquals(11, MusicPlayer.getInstance().getCurrentSong().getId());
        assertEquals(3, MusicPlayer.getInstance().getQueue().size());
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertEquals(Bits_PlayingActivity_music.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        album.getView().findViewById(R.id.shuffle_fab).performClick();
        // Sorted before comparing because shuffle fixes only the queue's contents, not its order.
        // Playback must still begin at position 0.
        long[] shuffled = ids(new ArrayList<>(MusicPlayer.getInstance().getQueue()));
        java.util.Arrays.sort(shuffled);
        assertArrayEquals(new long[]{11, 12, 13}, shuffled);
        assertEquals(0, MusicPlayer.getInstance().getPosition());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Bits_PlayingActivity_music.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rowMenuPlaysShowsDetailsAndDeletes() throws Exception {
        // Row 0 is id 12, the first track. Its popup's listener is then called directly with each
        // menu item id.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_play));
        assertEquals(12, MusicPlayer.getInstance().getCurrentSong().getId());

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_details));
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(details.getContentView().getText().toString().contains("Album: Blue Album"));
        details.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(details.isShowing());

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        // Four rows were installed, so a count of 3 means one row left the store. The adapter must
        // then drop id 12 and keep 11 and 13.
        assertEquals(3, store.count());
        waitFor(() -> album.songAdapter.getItemCount() == 2);
        assertArrayEquals(new long[]{11, 13}, ids(album.songAdapter.getSongs()));
    }

    @Test
    public void artistImageIsFetchedIntoTheCache() throws Exception {
        // The artist image must land in the cache directory under the artist's name. Its length
        // must match the server's placeholder.png, checked for about 10 seconds through waitFor.
        File image = new File(activity.getCacheDir(), "Ann");
        waitFor(() -> image.length() == new File("stubs/server/placeholder.png").length());
    }
}

/*
 * Shows an intro screen on the first launch only, then lists the media store's albums in a
 * two-line list sorted by the stored album sort order. A tap builds an Album from the same cursor
 * and swaps an AlbumFragment into the album container, on the back stack so that Back returns to
 * the list. onSongSelected and shuffleAll hand songs to the shared MusicPlayer and open the
 * playing screen, and the theme comes from resolveTheme through BaseActivity's customizer hook.
 */
package bravirio.bassbooster.musicplayer.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.base.BaseActivity;
import bravirio.bassbooster.musicplayer.data.models.Album;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;
import bravirio.bassbooster.musicplayer.ui.fragments.AlbumFragment;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;

import java.util.List;

/**
 * The "All audio" screen: the device's albums; a tap shows the album's songs.
 */
public class MainActivity extends BaseActivity implements ATEActivityThemeCustomizer {

    /**
     * The column order fixes the indexes read in the click handler: 0 id, 1 album, 2 artist, 3
     * first year, 4 song count.
     */
    private static final String[] ALBUM_PROJECTION = {
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Albums.ALBUM,
            MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.FIRST_YEAR,
            MediaStore.Audio.Albums.NUMBER_OF_SONGS
    };

    private ListView albumList;

    @Override
    protected int getLayoutId() {
        return R.layout.bits_activity_main_music;
    }

    @Override
    protected void initViews() {
        albumList = findViewById(R.id.album_list);
    }

    @Override
    protected void setupContent() {
        SharedPreferences preferences = AppPreferences.getInstance().getPreferences();
        // The flag is written before the intro starts, so the intro appears only on the first
        // launch.
        if (!preferences.getBoolean("intro_shown", false)) {
            preferences.edit().putBoolean("intro_shown", true).apply();
            startActivity(new Intent(this, IntroActivity.class));
        }
        // One cursor serves both the adapter and the click handler. A null cursor shows an empty
        // list.
        final Cursor cursor = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                ALBUM_PROJECTION, null, null, AppPreferences.getInstance().getAlbumSortOrder());
        albumList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        albumList.setOnItemClickListener((parent, view, position, id) -> {
            // Moves the shared cursor to the tapped row, since the adapter shows the cursor's rows
            // in order.
            cursor.moveToPosition(position);
            Album album = new Album();
            album.setId(cursor.getLong(0));
            album.setName(cursor.getString(1));
            album.setArtist(cursor.getString(2));
            album.setYear(cursor.getInt(3));
            album.setTrackCount(cursor.getInt(4));
            // replace drops any album fragment shown before, and addToBackStack lets Back restore
            // it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.album_container, AlbumFragment.newInstance(album))
                    .addToBackStack(null)
                    .commit();
        });
    }

    /**
     * Plays songs from position on and opens the playing screen.
     */
    public void onSongSelected(List<Song> songs, int position) {
        MusicPlayer.getInstance().play(songs, position);
        startActivity(new Intent(this, Bits_PlayingActivity_music.class));
    }

    public void shuffleAll(List<Song> songs, boolean openPlaying) {
        MusicPlayer.getInstance().shuffle(songs);
        // With openPlaying false, the shuffled queue starts playing without leaving this screen.
        if (openPlaying) {
            startActivity(new Intent(this, Bits_PlayingActivity_music.class));
        }
    }

    @Override
    public int getActivityTheme() {
        return resolveTheme();
    }
}

/*
 * Tests the playing screen through the MusicPlayer and AppPreferences singletons. It covers
 * picking a song, the playing_selection rule that picks one of four fragments, the controls shared
 * by every view, the queue, cover, waveform and lyrics. songs() creates temporary files with
 * 60-second media info, so the shadow player accepts them. open() writes the selection before
 * building the activity, so the activity reads it at creation. The static helpers here are reused
 * by the other ui tests.
 */
package bravirio.bassbooster.musicplayer.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;
import bravirio.bassbooster.musicplayer.ui.activities.*;
import bravirio.bassbooster.musicplayer.ui.fragments.playing.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayingScreenTest {
    /**
     * Song files live in this folder and are deleted after each test; lyrics files are written
     * beside them.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final MusicPlayer player = MusicPlayer.getInstance();
    private final AppPreferences prefs = AppPreferences.getInstance();

    private List<Song> songs(int n) throws IOException {
        List<Song> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Song s = new Song();
            s.setTitle("T" + i);
            s.setArtist("A" + i);
            s.setAlbum("Al" + i);
            // Every song shares album id 7, the id whose art the cover test registers.
            s.setAlbumId(7);
            s.setPath(dir.newFile("s" + i + ".mp3").getPath());
            // Registering info for the path lets the shadow player prepare it with a duration of
            // 60000 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            list.add(s);
        }
        return list;
    }

    private Activity open(String selection) {
        prefs.getPreferences().edit().putString("playing_selection", selection).commit();
        Activity a = Robolectric.buildActivity(Bits_PlayingActivity_music.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric's media store lacks album columns. */
    static void noMedia() {
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getShortClassName is relative to the package, such as .ui.activities.MainActivity;
        // dropping the 15 characters of .ui.activities. leaves MainActivity. Each call consumes
        // one started intent and returns null when none is left.
        return i == null ? null : i.getComponent().getShortClassName().substring(15);
    }

    @Test
    public void pickingSongPlaysAndSaves() throws IOException {
        // Marks the intro as shown, so MainActivity does not start IntroActivity and the playing
        // activity is the next one started.
        prefs.getPreferences().edit().putBoolean("intro_shown", true).commit();
        noMedia();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onSongSelected(songs(2), 1);
        // Picking index 1 of two songs must play it and store the playing state, position 1 and
        // title T1.
        assertTrue(player.isPlaying() && prefs.isPlayingState(false) && prefs.getLastSongPosition() == 1);
        assertEquals("T1", prefs.getLastSongTitle());
        assertEquals("Bits_PlayingActivity_music", started(main));
    }

    @Test
    public void selectionRule() throws IOException {
        player.play(songs(1), 0);
        // Selections 0 to 3 give the list, cover, visualizer and lyrics views; an unknown value
        // such as 9 falls back to the cover. Only selection 2 sets the playing-view-3 flag.
        String[] selection = {"0", "1", "2", "3", "9"};
        Class<?>[] shown = {PlayingListFragment.class, PlayingCoverFragment.class,
                PlayingVisualizerFragment.class, PlayingLyricsFragment.class, PlayingCoverFragment.class};
        for (int i = 0; i < 5; i++) {
            Activity a = open(selection[i]);
            assertEquals(shown[i], ((Bits_PlayingActivity_music) a).getSupportFragmentManager()
                    .findFragmentById(R.id.playingcontainer).getClass());
            assertEquals(i == 2, prefs.isPlayingView3());
        }
    }

    @Test
    public void controlsInEveryViewActOnQueue() throws IOException {
        List<Song> songs = songs(3);
        int n = R.id.playing_next, p = R.id.playing_previous, pp = R.id.playing_play_pause;
        // From position 1 of 3: next gives 2, next stays at 2, then previous gives 1, then 0, and
        // stays at 0, so neither end wraps around.
        int[] clicks = {n, n, p, p, p};
        int[] positions = {2, 2, 1, 0, 0};
        for (String selection : new String[]{"0", "1", "2", "3"}) {
            player.play(songs, 1);
            Activity a = open(selection);
            for (int i = 0; i < 5; i++) {
                a.findViewById(clicks[i]).performClick();
                assertEquals(positions[i], player.getPosition());
            }
            assertTrue(player.isPlaying());
            // Play/pause toggles playback; after the second click it is playing again and the
            // button label reads Pause.
            a.findViewById(pp).performClick();
            assertFalse(player.isPlaying());
            a.findViewById(pp).performClick();
            assertEquals("Pause", text(a, pp));
            a.findViewById(R.id.playing_equalizer).performClick();
            assertEquals("Bits_EqualizerActivity_music", started(a));
            a.findViewById(R.id.playing_settings).performClick();
            assertEquals("Bits_SettingsActivity_music", started(a));
            // Opening settings from here sets the nav flag, so back in settings returns to the
            // playing screen.
            assertTrue(prefs.getNavSettings());
        }
    }

    @Test
    public void queueListsSongsAndTapPlays() throws IOException {
        player.play(songs(3), 0);
        RecyclerView queue = open("0").findViewById(R.id.playing_queue);
        // All three rows are laid out, row 1 shows T1, and tapping row 2 plays position 2.
        assertEquals(3, queue.getChildCount());
        assertEquals("T1", ((TextView) queue.getChildAt(1).findViewById(R.id.song_title)).getText().toString());
        queue.getChildAt(2).performClick();
        assertEquals(2, player.getPosition());
        assertTrue(player.isPlaying());
    }

    @Test
    public void coverShowsArtTitleArtistAndBackOpensMain() throws Exception {
        player.play(songs(1), 0);
        // The art for album 7 is served from the launcher icon's bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), 7),
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"))));
        Activity a = open("1");
        assertEquals("T0", text(a, R.id.playing_title));
        assertEquals("A0", text(a, R.id.playing_artist));
        // The cover loads asynchronously, so this polls up to 500 times 10 ms, about 5 s, idling
        // the main looper each time, until the view gets a content description. That description
        // must be the album name.
        for (int i = 0; i < 500 && a.findViewById(R.id.playing_cover).getContentDescription() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Al0", a.findViewById(R.id.playing_cover).getContentDescription());
        a.onBackPressed();
        assertEquals("MainActivity", started(a));
    }

    @Test
    public void visualizerDrawsWaveform() throws IOException {
        player.play(songs(1), 0);
        PlayingVisualizerFragment.WaveformView view = open("2").findViewById(R.id.playing_waveform);
        // With bytes 0, 128, 255 on a w by h view, x steps by w/2 across the three samples, joined
        // as two segments. The expected y values fit h/2 + (byte)(b + 128) * h / 256 for a signed
        // b: 0 gives 0, 128 gives h/2, and 255 gives h/2 + 127h/256.
        view.onWaveFormDataCapture(null, new byte[]{0, (byte) 128, (byte) 255}, 0);
        float[][] drawn = new float[1][];
        // This Canvas subclass only captures the point array passed to drawLines.
        view.draw(new Canvas() {
            @Override
            public void drawLines(float[] pts, Paint paint) {
                drawn[0] = pts;
            }
        });
        float w = view.getWidth(), h = view.getHeight();
        assertArrayEquals(new float[]{0, 0, w / 2, h / 2, w / 2, h / 2, w, h / 2 + 127 * h / 256}, drawn[0], 0.01f);
    }

    @Test
    public void lyricsWithoutTimeTags() throws IOException {
        List<Song> songs = songs(3);
        // s0 has both a .lrc and a .txt file, and the .lrc wins. Its tags such as [00:01.00],
        // [01:00] and [1:02] are stripped while line breaks stay. s1 uses its .txt file, and s2
        // has no file, so it shows No lyrics found.
        String[][] files = {{"s0.lrc", "[00:01.00]Hello\n[00:02.50][01:00]World [1:02]end"}, {"s0.txt", "not this"}, {"s1.txt", "[00:03.12]Plain"}};
        for (String[] f : files) {
            Files.write(dir.getRoot().toPath().resolve(f[0]), f[1].getBytes());
        }
        player.play(songs, 0);
        Activity a = open("3");
        for (String lyrics : new String[]{"Hello\nWorld end", "Plain", "No lyrics found"}) {
            assertEquals(lyrics, text(a, R.id.playing_lyrics));
            a.findViewById(R.id.playing_next).performClick();
        }
    }
}

/*
 * showSong asks readLyrics for the current song's lyrics and shows them. It falls back to the
 * playing_no_lyrics string when there is no song, no file, or the read fails.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.playing;

import android.view.View;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The lyrics file beside the song: the same name with ".lrc", else ".txt", its time tags such as
 * [01:23.45] dropped.
 */
public class PlayingLyricsFragment extends PlayingBaseFragment {

    private TextView lyricsView;

    @Override
    protected int getLayoutId() {
        return R.layout.bits_fragment_playing_lyrics;
    }

    @Override
    protected void setupViews(View view) {
        lyricsView = view.findViewById(R.id.playing_lyrics);
    }

    @Override
    protected void showSong(Song song) {
        String lyrics = song == null ? null : readLyrics(song.getPath());
        if (lyrics == null) {
            lyricsView.setText(R.string.playing_no_lyrics);
        } else {
            lyricsView.setText(lyrics);
        }
    }

    private static String readLyrics(String songPath) {
        int dot = songPath.lastIndexOf('.');
        // Only a dot after the last slash counts as an extension. For example, /music/song.mp3
        // becomes /music/song, while /music/a.b/song keeps its whole path.
        String base = dot > songPath.lastIndexOf('/') ? songPath.substring(0, dot) : songPath;
        // .lrc is tried first, and the first file that exists decides the result. If reading it
        // fails, null is returned and .txt is not tried.
        for (String extension : new String[]{".lrc", ".txt"}) {
            File file = new File(base + extension);
            if (file.isFile()) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                    StringBuilder lyrics = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Removes every minutes:seconds tag, with or without a .xx or :xx
                        // fraction, anywhere in the line. For example, [01:23.45]Hello becomes
                        // Hello, while tags without digits such as [ar:Name] stay.
                        lyrics.append(line.replaceAll("\\[\\d+:\\d+(?:[.:]\\d+)?\\]", "")).append('\n');
                    }
                    // trim drops the final newline and blank lines at either end. A file that ends
                    // up empty returns "" rather than null, so empty text is shown instead of the
                    // no-lyrics message.
                    return lyrics.toString().trim();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }
}

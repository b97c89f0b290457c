/*
 * Fills the cover layout with the song that update passes in. Title and artist are set first, and
 * the art is reset to the placeholder. PaletteLoader.loadPalette then gets coverView as its image
 * target at 300 by 300, plus a callback that paints the frame with the first colour
 * ThemeHelper.getPaletteColors gives for the palette.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.playing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.PaletteLoader;
import bravirio.bassbooster.musicplayer.misc.utils.ThemeHelper;

/**
 * The song's album art, title and artist. The frame around the art takes the art's colour.
 */
public class PlayingCoverFragment extends PlayingBaseFragment {

    private View coverFrame;
    private ImageView coverView;
    private TextView titleView;
    private TextView artistView;

    @Override
    protected int getLayoutId() {
        return R.layout.bits_fragment_playing_cover;
    }

    @Override
    protected void setupViews(View view) {
        coverFrame = view.findViewById(R.id.playing_cover_frame);
        coverView = view.findViewById(R.id.playing_cover);
        titleView = view.findViewById(R.id.playing_title);
        artistView = view.findViewById(R.id.playing_artist);
    }

    @Override
    protected void showSong(Song song) {
        // With no song the early return leaves the previous title, artist, art and frame colour on
        // screen.
        if (song == null) {
            return;
        }
        titleView.setText(song.getTitle());
        artistView.setText(song.getArtist());
        // Reset to the placeholder before loadPalette is called, so the previous song's art does
        // not stay in place.
        coverView.setImageResource(R.drawable.album_placeholder);
        PaletteLoader.loadPalette(coverView.getContext(), 300, 300, song.getAlbum(), song.getAlbumId(),
                palette -> coverFrame.setBackgroundColor(
                        ThemeHelper.getPaletteColors(coverView.getContext(), palette)[0]), coverView);
    }
}

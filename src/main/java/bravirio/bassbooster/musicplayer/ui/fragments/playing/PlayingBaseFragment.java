/*
 * Template for the playing screens. onCreateView inflates the subclass layout, wires the five
 * shared buttons to the one onClick, lets the subclass find its own views, then calls update once.
 * After each queue action, onClick calls update again, which reads the MusicPlayer singleton to
 * relabel play/pause and passes the current song to showSong. Every subclass layout must contain
 * all five button ids. The equalizer and settings buttons need the host to be
 * Bits_PlayingActivity_music.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.playing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;
import bravirio.bassbooster.musicplayer.ui.activities.Bits_PlayingActivity_music;

/**
 * The control row the four playing views share: previous, play/pause and next act on the
 * player's queue; the other two buttons open the equalizer and settings screens.
 */
abstract class PlayingBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept so update can relabel it. It is set only in onCreateView, so calling update before the
     * view exists would throw.
     */
    private Button playPauseButton;

    protected abstract int getLayoutId();

    protected abstract void setupViews(View view);

    /**
     * Shows the song now playing, null when the queue is empty.
     */
    protected abstract void showSong(Song song);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        view.findViewById(R.id.playing_previous).setOnClickListener(this);
        view.findViewById(R.id.playing_next).setOnClickListener(this);
        view.findViewById(R.id.playing_equalizer).setOnClickListener(this);
        view.findViewById(R.id.playing_settings).setOnClickListener(this);
        playPauseButton = view.findViewById(R.id.playing_play_pause);
        playPauseButton.setOnClickListener(this);
        // setupViews runs before update so the subclass views exist when showSong first fills
        // them.
        setupViews(view);
        update();
        return view;
    }

    @Override
    public void onClick(View view) {
        MusicPlayer player = MusicPlayer.getInstance();
        switch (view.getId()) {
            case R.id.playing_previous:
                player.previous();
                break;
            case R.id.playing_play_pause:
                player.playPause();
                break;
            case R.id.playing_next:
                player.next();
                break;
            case R.id.playing_equalizer:
                ((Bits_PlayingActivity_music) getActivity()).openEqualizer();
                // return instead of break: opening another screen leaves the player unchanged, so
                // the update after the switch is skipped.
                return;
            case R.id.playing_settings:
                ((Bits_PlayingActivity_music) getActivity()).openSettings();
                return;
            default:
                return;
        }
        update();
    }

    protected void update() {
        MusicPlayer player = MusicPlayer.getInstance();
        playPauseButton.setText(player.isPlaying() ? R.string.playing_pause : R.string.playing_play);
        showSong(player.getCurrentSong());
    }
}

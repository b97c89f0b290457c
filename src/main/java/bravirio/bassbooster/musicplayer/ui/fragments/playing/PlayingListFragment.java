/*
 * Shows the whole queue rather than one song. Each showSong call ignores its argument and replaces
 * the adapter's list with a copy of MusicPlayer's queue. A row tap plays that position and
 * refreshes through update.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.playing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.CustomLayoutManager;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;
import bravirio.bassbooster.musicplayer.ui.adapters.SongAdapter;

import java.util.ArrayList;

/**
 * The player's queue; a tap plays that song.
 */
public class PlayingListFragment extends PlayingBaseFragment {

    private SongAdapter songAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bits_fragment_playing_list;
    }

    @Override
    protected void setupViews(View view) {
        songAdapter = new SongAdapter(getContext());
        songAdapter.setLayoutId(R.layout.bits_fragment_playing_list_row);
        // The tap position goes straight to playAt, which relies on the rows keeping the queue
        // order copied in showSong.
        songAdapter.setListener((position, v) -> {
            MusicPlayer.getInstance().playAt(position);
            update();
        });
        RecyclerView queueView = view.findViewById(R.id.playing_queue);
        queueView.setLayoutManager(new CustomLayoutManager(getContext()));
        queueView.setAdapter(songAdapter);
    }

    @Override
    protected void showSong(Song song) {
        // A new ArrayList, so the adapter's list does not change with the queue until the next
        // update.
        songAdapter.setSongs(new ArrayList<>(MusicPlayer.getInstance().getQueue()));
    }
}

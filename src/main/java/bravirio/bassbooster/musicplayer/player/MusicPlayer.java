/*
 * Keeps one lazily created player that owns a MediaPlayer, the song queue and the current
 * position, which is -1 until a song is played. play and shuffle replace the queue and start a
 * song through playAt, which prepares the file synchronously and then records the song and the
 * playback state. playPause, next, previous and the end of a song all work on that same state, and
 * each save writes the playing flag, the position, the shuffle flag and the current song's fields.
 */
package bravirio.bassbooster.musicplayer.player;

import android.media.MediaPlayer;
import android.util.Log;

import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a queue of songs with one MediaPlayer. Every song started and every play/pause is saved
 * through AppPreferences.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {

    private static MusicPlayer instance;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<Song> queue = new ArrayList<>();
    private int position = -1;
    private boolean shuffle;

    /**
     * Registering itself as the completion listener makes each finished song advance to the next.
     */
    private MusicPlayer() {
        mediaPlayer.setOnCompletionListener(this);
    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /**
     * Plays songs from position on, in their order.
     */
    public void play(List<Song> songs, int position) {
        setQueue(songs, false);
        // playAt reads queue.get(position), so position has to lie inside songs or an
        // IndexOutOfBoundsException is thrown.
        playAt(position);
    }

    /**
     * Plays a shuffled copy of songs from its start.
     */
    public void shuffle(List<Song> songs) {
        // Shuffles a copy, so the caller's list keeps its order.
        List<Song> shuffled = new ArrayList<>(songs);
        Collections.shuffle(shuffled);
        setQueue(shuffled, true);
        playAt(0);
    }

    private void setQueue(List<Song> songs, boolean shuffled) {
        queue.clear();
        queue.addAll(songs);
        shuffle = shuffled;
    }

    public void playAt(int index) {
        position = index;
        Song song = queue.get(index);
        try {
            // reset returns the player to idle so that a new data source can be set even while a
            // song is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // Even after this failure, the song and the state below are still saved.
            Log.e("MusicPlayer", "cannot play " + song.getPath(), e);
        }
        AppPreferences.getInstance().saveSongInfo(song);
        saveState();
    }

    public void playPause() {
        if (position < 0) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        saveState();
    }

    /**
     * At the last song there is no next one, so nothing changes.
     */
    public void next() {
        if (position + 1 < queue.size()) {
            playAt(position + 1);
        }
    }

    /**
     * At the first song it starts that song again.
     */
    public void previous() {
        if (position >= 0) {
            // At position 3 this plays 2; at position 0, max keeps 0 and the first song starts
            // again.
            playAt(Math.max(position - 1, 0));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next();
    }

    private void saveState() {
        Song song = queue.get(position);
        AppPreferences.getInstance().savePlaybackState(mediaPlayer.isPlaying(), position, 0, shuffle,
                song.getTitle(), song.getArtist(), song.getPath(), song.getId(), song.getAlbumId());
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public List<Song> getQueue() {
        return queue;
    }

    public int getPosition() {
        return position;
    }

    public Song getCurrentSong() {
        return position < 0 ? null : queue.get(position);
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }
}

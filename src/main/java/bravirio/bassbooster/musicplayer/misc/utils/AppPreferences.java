/*
 * Wraps the app's SharedPreferences behind a lazily created singleton, with typed getters that
 * each supply a default and setters for settings, sort orders, grid sizes, tabs and playback
 * state. Three stores are involved: the main preferences from MusicJApplication, the equaliser
 * store returned by getSecondaryPreferences, and a song store used by saveSongInfo and the
 * getLastSong methods. Some setters write with apply, which updates memory at once and saves to
 * disk in the background. Others use commit, which writes synchronously on the calling thread.
 * Values written through one store are never visible through another, even where the key names
 * match.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;

import bravirio.bassbooster.musicplayer.MusicJApplication;
import bravirio.bassbooster.musicplayer.data.models.Song;

import com.afollestad.appthemeengine.ATE;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class AppPreferences {

    private static AppPreferences instance;

    /**
     * Creates the instance on first call with no locking and returns the same object afterwards.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    //don't create instance
    public static AppPreferences peekInstance() {
        // Returns null until getInstance has run at least once; isAutoPause and
        // DividerItemDecoration call through this value directly.
        return instance;
    }

    public SharedPreferences getPreferences() {
        return MusicJApplication.getMainPreferences();
    }

    /**
     * Writes through apply, so a getter called right after sees the new value even before it
     * reaches disk.
     */
    public void putString(String key, String value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    // Theme Method
    public boolean isDarkTheme() {
        return getPreferences().getBoolean("dark_theme", false);
    }

    public boolean isBlackTheme() {
        return getPreferences().getBoolean("black_theme", false);
    }

    /**
     * Dark is checked first, so if both dark_theme and black_theme are true the dark theme wins.
     * With neither set, the light theme is applied.
     */
    public void applyTheme(Activity act) {
        if (isDarkTheme()) {
            ATE.postApply(act, "dark_theme");
        } else if (isBlackTheme()) {
            ATE.postApply(act, "black_theme");
        } else {
            ATE.postApply(act, "light_theme");
        }
    }

    //Cursor Sorting
    public String getSongSortOrder() {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        // Returns "title_key" when nothing has been stored; the string is passed back exactly as
        // saved.
        return prefs.getString("song_sort_order", "title_key");
    }

    public void setSongSortOrder(String sort) {
        putString("song_sort_order", sort);
    }

    public String getArtistSortOrder() {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        return prefs.getString("artist_sort_order", "artist_key");
    }

    public void setArtistSortOrder(String sort) {
        putString("artist_sort_order", sort);
    }

    public String getAlbumSortOrder() {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        return prefs.getString("album_sort_order", "album_key");
    }

    public void setAlbumSortOrder(String sort) {
        putString("album_sort_order", sort);
    }

    //ArtistAlbumSort
    public void setArtistAlbumSort(String value) {
        putString("artist_album_sort", value);
    }

    public String getArtistAlbumSort() {
        return MusicJApplication.getMainPreferences().getString("artist_album_sort", "album_key");
    }

    public void setPlaylistSort(String value) {
        putString("playlist_sort", value);
    }


    public String getPlaylistSort() {
        return MusicJApplication.getMainPreferences().getString("playlist_sort", "name");
    }


    /**
     * Stores the same value under both position_x and position_y, so after setPosition(40) both
     * getPositionX and getPositionY return 40. Before any call, both return 100.
     */
    public void setPosition(int value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("position_x", value);
        editor.putInt("position_y", value);
        editor.commit();
    }

    public int getPositionX() {
        return MusicJApplication.getMainPreferences().getInt("position_x", 100);
    }

    public int getPositionY() {
        return MusicJApplication.getMainPreferences().getInt("position_y", 100);
    }

    //Tab Selection
    public String getTabSelection() {
        // The tab index is kept as a string: setTabSelection(2) stores "2", and callers must parse
        // it back to an int.
        return MusicJApplication.getMainPreferences().getString("tab_selection", "0");
    }

    public void setTabSelection(int value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tab_selection", String.valueOf(value));
        editor.apply();
    }

    //Save Lyrics Pref
    public boolean isSaveLyrics() {
        return MusicJApplication.getMainPreferences().getBoolean("save_lyrics", true);
    }


    public boolean isGridlistSongView() {
        return MusicJApplication.getMainPreferences().getBoolean("gridlist_songview", false);
    }

    public boolean isGridlistAlbumView() {
        return MusicJApplication.getMainPreferences().getBoolean("gridlist_albumview", false);
    }

    public boolean isGridlistArtistView() {
        return MusicJApplication.getMainPreferences().getBoolean("gridlist_artistview", false);
    }

    public boolean isFloatingView() {
        return MusicJApplication.getMainPreferences().getBoolean("floating_view", false);
    }

    public String getChangeFonts() {
        // Stored as a string with default "11", unlike the boolean switches around it.
        return MusicJApplication.getMainPreferences().getString("change_fonts", "11");
    }


    public boolean isSaveHeadset() {
        return MusicJApplication.getMainPreferences().getBoolean("save_headset", true);
    }


    public boolean isSaveTelephony() {
        return MusicJApplication.getMainPreferences().getBoolean("save_telephony", true);
    }

    /**
     * The equaliser store; only setEqSwitch and isEqSwitch read or write it here.
     */
    public SharedPreferences getSecondaryPreferences() {
        return MusicJApplication.getEqPreferences();
    }

    public boolean isSaveInternet() {
        return MusicJApplication.getMainPreferences().getBoolean("save_internet", true);
    }

    public boolean isHideNotification() {
        return MusicJApplication.getMainPreferences().getBoolean("hide_notification", false);
    }

    public boolean isHideLockscreenMedia() {
        return MusicJApplication.getMainPreferences().getBoolean("hide_lockscreenMedia", false);
    }

    public boolean isRestoreLastTab() {
        return MusicJApplication.getMainPreferences().getBoolean("restore_lasttab", false);
    }

    public boolean isHqArtistArtwork() {
        return MusicJApplication.getMainPreferences().getBoolean("hqartist_artwork", false);
    }

    public boolean isArtworkAdaptive() {
        return MusicJApplication.getMainPreferences().getBoolean("artwork_adaptive", false);
    }

    public String getFadeInOutSeekbar() {
        return MusicJApplication.getMainPreferences().getString("fadein_fadeout_seekbar", "0");
    }

    public boolean isFadeInOut() {
        return MusicJApplication.getMainPreferences().getBoolean("fade_inout", false);
    }

    public boolean isWidgetColor() {
        return MusicJApplication.getMainPreferences().getBoolean("widget_color", false);
    }

    public boolean isHdArtwork() {
        return MusicJApplication.getMainPreferences().getBoolean("hd_artwork", false);
    }

    public boolean isDownloadedArtwork() {
        return MusicJApplication.getMainPreferences().getBoolean("downloaded_artwork", false);
    }

    public String getAudioFilter() {
        return MusicJApplication.getMainPreferences().getString("audio_filter", "0");
    }

    public String getBlurView() {
        return MusicJApplication.getMainPreferences().getString("blur_view", "2");
    }

    public void setFadeInOut(boolean set) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fade_inout", set);
        editor.commit();
    }

    public void setFolderPath(String path) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("folderpath", path);
        editor.apply();
    }

    public String getFolderPath() {
        // When folderpath has never been set, the default is the public Music directory on
        // external storage, worked out again on each call.
        return MusicJApplication.getMainPreferences().getString("folderpath", Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC).getPath());
    }


    public void setEqSwitch(Boolean enabled) {
        SharedPreferences prefs = getSecondaryPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("eqswitch", enabled);
        editor.commit();
    }

    public boolean isEqSwitch() {
        return getSecondaryPreferences().getBoolean("eqswitch", false);
    }


//Saving PlayBackState

    public void savePlaybackState(boolean playingState, int position, int repeatMode, boolean shuffle, String songTitle, String songArtist, String songPath, long songId, long albumSongId) {
        // All nine values go into one editor and one apply, so they are saved together. The keys
        // carry the package name as a prefix and are read back by getLastSongPosition,
        // getRepeatMode, isShuffle, isPlayingState and the getSong getters.
        SharedPreferences.Editor editor = MusicJApplication.getMainPreferences().edit();
        editor.putInt("bravirio.bassbooster.musicplayer.position", position);
        editor.putInt("bravirio.bassbooster.musicplayer.repeatMode", repeatMode);
        editor.putBoolean("bravirio.bassbooster.musicplayer.shuffle", shuffle);
        editor.putBoolean("bravirio.bassbooster.musicplayer.playingState", playingState);
        editor.putString("bravirio.bassbooster.musicplayer.song_title", songTitle);
        editor.putString("bravirio.bassbooster.musicplayer.song_artist", songArtist);
        editor.putLong("bravirio.bassbooster.musicplayer.song_id", songId);
        editor.putLong("bravirio.bassbooster.musicplayer.song_album_id", albumSongId);
        editor.putString("bravirio.bassbooster.musicplayer.song_path", songPath);
        editor.apply();
    }

    //player position
    public void setPlayerPosition(int playerPosition) {
        SharedPreferences.Editor editor = MusicJApplication.getMainPreferences().edit();
        // Stored under its own key with commit, separately from the state written by
        // savePlaybackState.
        editor.putInt("bravirio.bassbooster.musicplayer.player_pos", playerPosition);
        editor.commit();
    }


    public int getLastSongPosition() {
        return MusicJApplication.getMainPreferences().getInt("bravirio.bassbooster.musicplayer.position", 0);
    }

    /**
     * The argument is only the fallback returned when savePlaybackState has never run.
     * getRepeatMode(0) returns 0 on a fresh install. The same pattern holds for isShuffle,
     * isPlayingState, getSongTitle, getSongArtist, getSongId, getSongAlbumId and getSongPath.
     */
    public int getRepeatMode(int mode) {
        return MusicJApplication.getMainPreferences().getInt("bravirio.bassbooster.musicplayer.repeatMode", mode);
    }

    public boolean isShuffle(boolean randomShuffle) {
        return MusicJApplication.getMainPreferences().getBoolean("bravirio.bassbooster.musicplayer.shuffle", randomShuffle);
    }


    public boolean isPlayingState(boolean playing) {
        return MusicJApplication.getMainPreferences().getBoolean("bravirio.bassbooster.musicplayer.playingState", playing);
    }

    public String getSongTitle(String songTitle) {
        return MusicJApplication.getMainPreferences().getString("bravirio.bassbooster.musicplayer.song_title", songTitle);
    }

    public String getSongArtist(String artistName) {
        return MusicJApplication.getMainPreferences().getString("bravirio.bassbooster.musicplayer.song_artist", artistName);
    }

    public long getSongId(long songID) {
        return MusicJApplication.getMainPreferences().getLong("bravirio.bassbooster.musicplayer.song_id", songID);
    }

    public long getSongAlbumId(long albumSongID) {
        return MusicJApplication.getMainPreferences().getLong("bravirio.bassbooster.musicplayer.song_album_id", albumSongID);
    }

    public String getSongPath(String path) {
        return MusicJApplication.getMainPreferences().getString("bravirio.bassbooster.musicplayer.song_path", path);
    }


    public boolean isAutoPause() {
        // Reads through the singleton returned by peekInstance instead of this, so it throws a
        // NullPointerException if getInstance has not yet created that singleton.
        return peekInstance().getPreferences().getBoolean("bravirio.bassbooster.musicplayer.AUTO_PAUSE", false);
    }

    public void saveSongInfo(Song songInfo) {
        // Writes to the song store, not the main one. Although the title, artist, id, album id and
        // path keys have the same names as in savePlaybackState, the getLastSong getters only see
        // what this method saved.
        SharedPreferences prefs = MusicJApplication.getSongPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bravirio.bassbooster.musicplayer.song_title", songInfo.getTitle());
        editor.putString("bravirio.bassbooster.musicplayer.song_artist", songInfo.getArtist());
        editor.putString("bravirio.bassbooster.musicplayer.song_album", songInfo.getAlbum());
        editor.putString("bravirio.bassbooster.musicplayer.song_year", songInfo.getYear());
        editor.putInt("bravirio.bassbooster.musicplayer.song_track_number", songInfo.getTrackNumber());
        editor.putLong("bravirio.bassbooster.musicplayer.song_album_id", songInfo.getAlbumId());
        editor.putString("bravirio.bassbooster.musicplayer.song_path", songInfo.getPath());
        editor.putLong("bravirio.bassbooster.musicplayer.song_id", songInfo.getId());
        editor.apply();
    }


    public String getLastSongTitle() {
        // The getLastSong string getters return null before saveSongInfo has run, and the numeric
        // ones return 0.
        return MusicJApplication.getSongPreferences().getString("bravirio.bassbooster.musicplayer.song_title", null);
    }

    public String getLastSongArtist() {
        return MusicJApplication.getSongPreferences().getString("bravirio.bassbooster.musicplayer.song_artist", null);
    }

    public String getLastSongAlbum() {
        return MusicJApplication.getSongPreferences().getString("bravirio.bassbooster.musicplayer.song_album", null);
    }

    public String getLastSongPath() {
        return MusicJApplication.getSongPreferences().getString("bravirio.bassbooster.musicplayer.song_path", null);
    }

    public int getLastSongTrackNumber() {
        return MusicJApplication.getSongPreferences().getInt("bravirio.bassbooster.musicplayer.song_track_number", 0);
    }

    public long getLastSongAlbumId() {
        return MusicJApplication.getSongPreferences().getLong("bravirio.bassbooster.musicplayer.song_album_id", 0L);
    }

    public long getLastSongId() {
        return MusicJApplication.getSongPreferences().getLong("bravirio.bassbooster.musicplayer.song_id", 0L);
    }

    public String getLastSongYear() {
        return MusicJApplication.getSongPreferences().getString("bravirio.bassbooster.musicplayer.song_year", null);
    }

    public int getAlbumGridColumns() {
        // The album, artist and song grids all default to 2 columns, and their setters use commit.
        return MusicJApplication.getMainPreferences().getInt("albumgrid", 2);
    }

    public void setAlbumGridColumns(int columns) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("albumgrid", columns);
        editor.commit();
    }

    public int getArtistGridColumns() {
        return MusicJApplication.getMainPreferences().getInt("artistgrid", 2);
    }

    public void setArtistGridColumns(int columns) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("artistgrid", columns);
        editor.commit();
    }

    public int getSongGridColumns() {
        return MusicJApplication.getMainPreferences().getInt("songgrid", 2);
    }

    public void setSongGridColumns(int columns) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("songgrid", columns);
        editor.commit();
    }

    public boolean isWidgetTrack() {
        return MusicJApplication.getMainPreferences().getBoolean("widgettrack", false);
    }

    public void setWidgetTrack(boolean value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("widgettrack", value);
        editor.commit();
    }

    public void setSettingsTrack(boolean value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("settings_track", value);
        editor.commit();
    }


    public int getIntFromPrefs(Context context, String tabName, String key) {
        // Opens a separate private preferences file named by tabName rather than the main store,
        // and returns 0 when the key is absent.
        SharedPreferences prefs = context.getSharedPreferences(tabName, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

//Playlist Utils

    public void setPlaylistId(long value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("playlistId", value);
        editor.apply();
    }

    public long getPlaylistId() {
        return MusicJApplication.getMainPreferences().getLong("playlistId", 0);
    }

    public void saveRemovedTabs(List<Integer> remTabValue) {
        // Each value is followed by a comma: [1, 3] is stored as "1,3," and an empty list as an
        // empty string. Repeated values are kept as they are.
        String value = "";
        for (Integer result : remTabValue) {
            value = value + result + ",";
        }
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("removeTablist", value);
        editor.commit();
    }

    public ArrayList<Integer> getRemovedTabs() {
        String value = MusicJApplication.getMainPreferences().getString("removeTablist", "");
        // StringTokenizer skips empty tokens, so the trailing comma adds nothing. "1,3," gives [1,
        // 3] and "" gives an empty list. A token that is not an integer throws
        // NumberFormatException.
        StringTokenizer st = new StringTokenizer(value, ",");
        ArrayList<Integer> list = new ArrayList<Integer>();
        while (st.hasMoreTokens()) {
            list.add(Integer.parseInt(st.nextToken()));
        }
        return list;
    }

    public void setFontPath(String value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("font_path", value);
        editor.commit();
    }

    public String getFontPath() {
        // When no font path has been saved, the default is the text produced by
        // Typeface.DEFAULT.toString().
        return MusicJApplication.getMainPreferences().getString("font_path", Typeface.DEFAULT.toString());
    }

    public void setSpinnerPosition(int value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("spinner_position", value);
        editor.commit();
    }

    public int getSpinnerPosition() {
        return MusicJApplication.getMainPreferences().getInt("spinner_position", 0);
    }


    public void setPlayingView3(boolean value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isplayingView3", value);
        editor.commit();
    }

    public boolean isPlayingView3() {
        return MusicJApplication.getMainPreferences().getBoolean("isplayingView3", false);
    }

    public void setNavSettings(boolean value) {
        SharedPreferences prefs = MusicJApplication.getMainPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("nav_settings", value);
        editor.commit();
    }

    /**
     * Returns a boxed Boolean built from the primitive getter, so the result is never null.
     */
    public Boolean getNavSettings() {
        return MusicJApplication.getMainPreferences().getBoolean("nav_settings", false);
    }

}

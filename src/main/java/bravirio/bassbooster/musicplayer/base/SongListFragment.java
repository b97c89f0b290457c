/*
 * Base fragment that loads a list of songs through a LoaderManager and shows it in a SongAdapter.
 * Each of three loader ids is paired with one mode (search, album, trending) that the subclass
 * reports. onCreateLoader builds the matching loader only when the requested id fits the active
 * mode. Finished results are saved through an AlbumDownloader and then handed to the adapter.
 * Subclasses supply the layout, the view setup, the query parameters and the mode flags, and each
 * resume calls their reloadOnResume.
 */
package bravirio.bassbooster.musicplayer.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bravirio.bassbooster.musicplayer.data.loaders.CategoryLoader;
import bravirio.bassbooster.musicplayer.data.loaders.SearchLoader;
import bravirio.bassbooster.musicplayer.data.loaders.TrendingLoader;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.storage.AlbumDownloader;
import bravirio.bassbooster.musicplayer.ui.adapters.SongAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SongListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Loader id for search mode. A SearchLoader is built for it only while isSearchMode is true.
     */
    public final int firstLoaderId = 1;
    /**
     * Loader id for album mode. A CategoryLoader is built for it.
     */
    public final int secondLoaderId = 2;
    /**
     * Loader id for trending mode. A TrendingLoader is built for it.
     */
    public final int thirdLoaderId = 3;

    public List<Song> songs;

    public SongAdapter songAdapter;

    private AlbumDownloader albumDownloader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter and list are created before setupViews and initViews, so subclass setup can
        // use them. albumDownloader is assigned only after both return.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        songAdapter = new SongAdapter(getContext());
        songs = new ArrayList<>();
        setupViews(rootView);
        initViews();
        albumDownloader = new AlbumDownloader(getContext(), "DownloadAlbum", true);
        return rootView;
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        if (isSearchMode() && id == firstLoaderId) {
            SearchLoader searchLoader = new SearchLoader(getContext());
            searchLoader.setSelection(getSelection(), getSelectionArgs());
            searchLoader.setSortOrder(getSortOrder());
            loader = searchLoader;
        } else if (isAlbumMode() && id == secondLoaderId) {
            loader = new CategoryLoader(getContext(), getSourceId());
        } else if (isTrendingMode() && id == thirdLoaderId) {
            loader = new TrendingLoader(getContext(), getSourceId());
        }
        return loader;
    }


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type passes data as Object, so the cast assumes every loader
        // built here produces a List of Song.
        showSongs(loader, (List<Song>) data);
    }

    /**
     * A null result is ignored. Outside the three modes, results are dropped and the adapter is
     * not updated.
     */
    public void showSongs(Loader<List<Song>> loader, List<Song> songs) {
        if (songs != null) {
            if (isSearchMode() || isTrendingMode() || isAlbumMode()) {
                try {
                    albumDownloader.saveSongs(songs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the downloader whether or not saving threw. The songs reach the
                    // adapter even if the save fails.
                    albumDownloader.close();
                }
                songAdapter.setSongs(songs);
                this.songs = songs;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Only refreshes the adapter. The current list is kept rather than cleared.
        if (isSearchMode() || isTrendingMode() || isAlbumMode()) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands every resume to the subclass, which decides whether to restart its loader.
        reloadOnResume();
    }


    protected abstract void setupViews(View rootView);

    protected abstract void refresh();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract String getSelection();

    protected abstract String[] getSelectionArgs();

    protected abstract String getSortOrder();

    protected abstract boolean isSearchMode();

    protected abstract boolean isAlbumMode();

    protected abstract boolean isTrendingMode();

    public abstract void reloadOnResume();

    protected abstract int getSourceId();
}

/*
 * Shows the songs of one album with its artwork, a shuffle button and a toolbar titled with the
 * album name. newInstance packs the album's fields into arguments, and onCreate rebuilds an Album
 * from them. That album drives the media store query built by getSelection, getSelectionArgs and
 * getSortOrder for the loader kept by the SongListFragment base. Tapping a row hands the adapter's
 * list and the tapped position to MainActivity, while the row menu and reloadOnResume restart the
 * loader. The toolbar color is set from the accent color and again from a color taken from the
 * artwork palette.
 */
package bravirio.bassbooster.musicplayer.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.base.SongListFragment;
import bravirio.bassbooster.musicplayer.base.adapter.OnItemClickListener;
import bravirio.bassbooster.musicplayer.data.artwork.ArtworkLoader;
import bravirio.bassbooster.musicplayer.data.models.Album;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.interfaces.PaletteCallback;
import bravirio.bassbooster.musicplayer.interfaces.SongMenuCallback;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.misc.utils.CustomLayoutManager;
import bravirio.bassbooster.musicplayer.misc.utils.DividerItemDecoration;
import bravirio.bassbooster.musicplayer.misc.utils.PaletteLoader;
import bravirio.bassbooster.musicplayer.misc.utils.ThemeHelper;
import bravirio.bassbooster.musicplayer.ui.activities.MainActivity;

import com.afollestad.appthemeengine.Config;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class AlbumFragment extends SongListFragment {

    private Album album;

    private FastScrollRecyclerView songList;
    private FloatingActionButton shuffleFab;
    private ImageView artworkView;
    private Toolbar toolbar;

    ThemeHelper themeHelper;
    /**
     * Reads the adapter's songs at click time, so the shuffle uses whatever the loader last
     * delivered; the cast requires the host activity to be MainActivity.
     */
    private View.OnClickListener shuffleClickListener = view -> {
        switch (view.getId()) {
            case R.id.shuffle_fab:
                ((MainActivity) getActivity()).shuffleAll(songAdapter.getSongs(), true);
                break;
            default:
                break;
        }
    };

    public static AlbumFragment newInstance(Album album) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        // Only these five fields travel in the arguments, so the Album rebuilt in onCreate carries
        // nothing else. The keys here must match the ones read there.
        args.putLong("bravirio.bassbooster.musicplayer.id", album.getId());
        args.putString("bravirio.bassbooster.musicplayer.name", album.getName());
        args.putString("bravirio.bassbooster.musicplayer.artist", album.getArtist());
        args.putInt("bravirio.bassbooster.musicplayer.year", album.getYear());
        args.putInt("bravirio.bassbooster.musicplayer.track_count", album.getTrackCount());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            long id = args.getLong("bravirio.bassbooster.musicplayer.id");
            String name = args.getString("bravirio.bassbooster.musicplayer.name");
            String artist = args.getString("bravirio.bassbooster.musicplayer.artist");
            int year = args.getInt("bravirio.bassbooster.musicplayer.year");
            int trackCount = args.getInt("bravirio.bassbooster.musicplayer.track_count");

            // The album is created only when arguments exist, and newInstance is the path that
            // supplies them.
            album = new Album();
            album.setName(name);
            album.setId(id);
            album.setArtist(artist);
            album.setYear(year);
            album.setTrackCount(trackCount);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bits_fragment_album_music;
    }

    @Override
    protected void setupViews(View v) {

        songList = v.findViewById(R.id.songrv);
        artworkView = v.findViewById(R.id.album_artwork);
        shuffleFab = v.findViewById(R.id.shuffle_fab);
        toolbar = v.findViewById(R.id.toolbar);
    }

    @Override
    protected void initViews() {

        songList.setHasFixedSize(true);
        shuffleFab.setOnClickListener(shuffleClickListener);
        toolbar.setTitle(album.getName());
        toolbar.setTitleTextColor(Color.WHITE);
        refresh();
        loadArtwork();

        themeHelper = new ThemeHelper(getContext());
        // Uses the theme helper's default accent when no accent is configured; the same color
        // tints the fast scroll popup and the toolbar below.
        int accentColor = Config.accentColor(getContext(), ThemeHelper.getDefaultAccent(getContext()));
        songList.setPopupBgColor(accentColor);

        // Skips toolbar and fab styling when the fragment has no activity or the activity has no
        // window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            ThemeHelper.applyToolbarColor(getActivity(), accentColor, toolbar);
            ThemeHelper.styleFab(shuffleFab);
        }
    }

    @Override
    protected String getSelection() {
        // Together with getSelectionArgs this selects rows whose album id matches: album 42 gives
        // ALBUM_ID = ? with the argument "42". getSortOrder then orders the rows by the track
        // column.
        return MediaStore.Audio.AudioColumns.ALBUM_ID + " = ?";
    }

    @Override
    protected String[] getSelectionArgs() {
        return new String[]{String.valueOf(album.getId())};
    }

    @Override
    protected String getSortOrder() {
        return MediaStore.Audio.AudioColumns.TRACK;
    }

    @Override
    protected void refresh() {
        songAdapter.setLayoutId(R.layout.bits_detail_list_music);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        // The loader id must match the restartLoader calls in refreshList and reloadOnResume.
        // initLoader reuses an existing loader with this id rather than querying again.
        getLoaderManager().initLoader(firstLoaderId, null, this);
        songList.setLayoutManager(linearLayoutManager);
        songList.setAdapter(songAdapter);
        songList.addItemDecoration(new DividerItemDecoration(getContext(), 75, false));
        songAdapter.setListener(itemClickListener);
    }

    /**
     * Although declared below refresh, this field is assigned when the fragment is constructed, so
     * refresh never passes a null listener to the adapter. A row tap sends the whole current song
     * list and the tapped position to MainActivity.
     */
    private OnItemClickListener itemClickListener = (position, view) -> {
        switch (view.getId()) {
            case R.id.item_view:
                ((MainActivity) getActivity()).onSongSelected(songAdapter.getSongs(), position);
                break;
            case R.id.menu_button: {
                Song song = songAdapter.getItem(position);
                // song popup menu; reloads the list after a change
                themeHelper.showSongMenu(false, new SongMenuCallback() {
                    @Override
                    public void refreshList() {
                        // Restarts rather than inits the loader, so the query runs again and the
                        // list reflects the change made through the menu.
                        getLoaderManager().restartLoader(firstLoaderId, null, AlbumFragment.this);
                    }

                    @Override
                    public Fragment getFragment() {
                        return AlbumFragment.this;
                    }
                }, (MainActivity) getActivity(), view, getContext(), song);
                break;
            }
            default:
                break;
        }
    };

    /**
     * These flags are read by the SongListFragment base: this screen reports search mode on, album
     * and trending modes off, and source id 0.
     */
    @Override
    protected boolean isSearchMode() {
        return true;
    }

    @Override
    protected boolean isAlbumMode() {
        return false;
    }

    @Override
    protected boolean isTrendingMode() {
        return false;
    }

    @Override
    protected int getSourceId() {
        return 0;
    }

    @Override
    public void reloadOnResume() {
        // restartLoader drops the cached result and queries again, unlike the initLoader call in
        // refresh.
        getLoaderManager().restartLoader(firstLoaderId, null, this);
    }

    private void loadArtwork() {

        // Skipped when the save internet preference is on; the artist name is passed for both
        // arguments.
        if (!AppPreferences.peekInstance().isSaveInternet())
            ArtworkLoader.fetchArtistImage(getContext(), album.getArtist(), album.getArtist());
        PaletteLoader.loadPalette(getContext(), 300, 600, album.getName(), album.getId(), new PaletteCallback() {
            @Override
            public void onPaletteGenerated(Palette palette) {

                // Only the first palette color is used, for the toolbar. Both this callback and
                // initViews set the toolbar color, and whichever runs last decides it.
                int[] p = ThemeHelper.getPaletteColors(getContext(), palette);
                if (getActivity() != null && getActivity().getWindow() != null) {
                    ThemeHelper.applyToolbarColor(getActivity(), p[0], toolbar);
                }
            }
        }, artworkView);
        // Gives the artwork view the shared element name TransitionArtwork; a view on the other
        // screen must carry the same name for the transition to pair with it.
        artworkView.setTransitionName("TransitionArtwork");
    }
}

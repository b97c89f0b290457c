/*
 * Binds a list of Song to RecyclerView rows inflated from a layout that can be changed, filling in
 * only the title and the artist. The list is held by reference rather than copied, and setSongs
 * redraws every row. One listener receives taps from both the row area and the menu button, and
 * tells them apart by the view it is given.
 */
package bravirio.bassbooster.musicplayer.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.base.adapter.OnItemClickListener;
import bravirio.bassbooster.musicplayer.data.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of songs, each with its title and artist. Taps on the row and on its menu button go to
 * the listener.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private final Context context;
    private List<Song> songs = new ArrayList<>();
    private int layoutId = R.layout.bits_detail_list_music;
    private OnItemClickListener listener;

    public SongAdapter(Context context) {
        this.context = context;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    public List<Song> getSongs() {
        return songs;
    }

    public Song getItem(int position) {
        return songs.get(position);
    }

    /**
     * Affects only rows created afterwards; rows already inflated keep the old layout.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new SongViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView artist;

        SongViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
            // Any layout set through setLayoutId needs views with the ids item_view and
            // menu_button, or findViewById returns null and setting the listener throws.
            itemView.findViewById(R.id.item_view).setOnClickListener(this);
            itemView.findViewById(R.id.menu_button).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is read at tap time, so a row moved since binding reports where it
                // is now; it can be NO_POSITION (-1) during a layout change.
                listener.onItemClick(getAdapterPosition(), view);
            }
        }
    }
}

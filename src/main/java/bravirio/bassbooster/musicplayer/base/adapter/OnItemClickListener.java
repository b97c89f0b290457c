package bravirio.bassbooster.musicplayer.base.adapter;

import android.view.View;

/**
 * A tap on a list row, or on a view inside it.
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view);
}

/*
 * Gathers static helpers that colour a toolbar, the status bar and a floating button and that pick
 * a colour from a palette, plus an instance method that pops up a play, details and delete menu
 * for one song. The menu acts through MainActivity for playback, a MaterialDialog for details and
 * the content resolver for deletion, and after a delete it asks the SongMenuCallback to reload its
 * list.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.ColorStateList;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.interfaces.SongMenuCallback;
import bravirio.bassbooster.musicplayer.ui.activities.MainActivity;

import com.afollestad.appthemeengine.Config;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collections;

/**
 * Colours for toolbars and buttons, and the menu of a song row.
 */
public class ThemeHelper {

    private final Context context;

    public ThemeHelper(Context context) {
        this.context = context;
    }

    public static int getDefaultAccent(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static void applyToolbarColor(Activity activity, int color, Toolbar toolbar) {
        toolbar.setBackgroundColor(color);
        // The status bar takes the same colour as the toolbar, so the two change together.
        activity.getWindow().setStatusBarColor(color);
    }

    public static void styleFab(FloatingActionButton fab) {
        Context context = fab.getContext();
        // Tints with the theme engine's accent colour, passing the app's colorAccent as its
        // default.
        fab.setBackgroundTintList(ColorStateList.valueOf(Config.accentColor(context, getDefaultAccent(context))));
    }

    /**
     * [0] is the vibrant swatch's colour, else the muted one's, else the default accent.
     */
    public static int[] getPaletteColors(Context context, Palette palette) {
        Palette.Swatch swatch = palette.getVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getMutedSwatch();
        }
        // Returns a one-element array. A palette with neither a vibrant nor a muted swatch gives
        // the colorAccent resource.
        return new int[]{swatch != null ? swatch.getRgb() : getDefaultAccent(context)};
    }

    /**
     * The button of the details dialog closes it.
     */
    public static void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    public void showSongMenu(boolean fromQueue, final SongMenuCallback callback, final MainActivity activity, View view,
                             final Context context, final Song song) {
        // The popup anchors to view. The context argument, not the one held in the field, builds
        // the popup, the dialog and the delete call.
        PopupMenu popupMenu = new PopupMenu(context, view);
        // Items are added in code with orders 0 to 2, so play, details and delete appear in that
        // order.
        popupMenu.getMenu().add(0, R.id.menu_play, 0, R.string.menu_play);
        popupMenu.getMenu().add(0, R.id.menu_details, 1, R.string.menu_details);
        popupMenu.getMenu().add(0, R.id.menu_delete, 2, R.string.menu_delete);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_play:
                        // Play queues only this song, at position 0, and replaces whatever queue
                        // the player had.
                        activity.onSongSelected(Collections.singletonList(song), 0);
                        return true;
                    case R.id.menu_details:
                        // The song_details string is formatted with five arguments in this order:
                        // artist, album, track number, year and path, and its placeholders must
                        // follow that order.
                        new MaterialDialog.Builder(context)
                                .title(song.getTitle())
                                .content(context.getString(R.string.song_details, song.getArtist(), song.getAlbum(),
                                        song.getTrackNumber(), song.getYear(), song.getPath()))
                                .positiveText(android.R.string.ok)
                                .onPositive(DialogCallback.getInstance())
                                .show();
                        return true;
                    case R.id.menu_delete:
                        // Deletes the song's media store row by its id, then refreshes the list so
                        // the removed row disappears.
                        context.getContentResolver().delete(ContentUris.withAppendedId(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId()), null, null);
                        callback.refreshList();
                        return true;
                    default:
                        // Returning false leaves an item this menu did not add to other handlers.
                        return false;
                }
            }
        });
        popupMenu.show();
    }
}

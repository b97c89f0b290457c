package bravirio.bassbooster.musicplayer.interfaces;

import android.support.v7.graphics.Palette;

/**
 * Receives the palette built from an album's art once PaletteLoader has shown that art.
 */
public interface PaletteCallback {
    void onPaletteGenerated(Palette palette);
}

/*
 * Decodes an album's art from the media store's albumart content URI on a background thread and
 * scales it to the given size. Back on the main thread it shows the bitmap in the view and passes
 * a palette built from it to the callback. A failed open or decode gives null, so nothing after
 * that runs.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import bravirio.bassbooster.musicplayer.interfaces.PaletteCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an album's art from the media store into a view and hands its palette to a callback.
 */
public class PaletteLoader {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public static void loadPalette(final Context context, final int width, final int height, final String name,
                                   final long albumId, final PaletteCallback callback, final ImageView imageView) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The true flag asks for filtered scaling, and the bitmap is stretched to
                    // width by height whatever its aspect.
                    return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
                } catch (IOException | SecurityException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // An album without art keeps the view's own image and gets no palette.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setContentDescription(name);
                    // The palette is generated here on the main thread, after the image has been
                    // set.
                    callback.onPaletteGenerated(Palette.from(bitmap).generate());
                }
            }
        }.execute();
    }
}

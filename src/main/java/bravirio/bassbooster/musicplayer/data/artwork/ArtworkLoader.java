/*
 * Looks up an artist with the Audioscrobbler artist.getinfo call and saves the image named by the
 * last entry of the reply's image array as a file in the app's cache directory. The work runs on
 * AsyncTask's shared thread pool, so the caller returns at once and gets no signal of success.
 * download reads a whole HTTP body into memory and is called twice, first for the JSON and then
 * for the image bytes.
 */
package bravirio.bassbooster.musicplayer.data.artwork;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bravirio.bassbooster.musicplayer.misc.utils.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an artist's image from the Audioscrobbler API into the app's cache.
 */
public class ArtworkLoader {

    /**
     * Asks artist.getinfo for the artist and saves the largest image it names as the cache file
     * name. Failures are only logged.
     */
    public static void fetchArtistImage(final Context context, final String artist, final String name) {
        // The target file is resolved on the caller's thread, and a file of the same name is
        // overwritten.
        final File target = new File(context.getCacheDir(), name);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = AppConstants.AUDIO_SCROBBLER_URL + "?method=artist.getinfo&format=json&artist="
                            + URLEncoder.encode(artist, "UTF-8");
                    JSONArray images = new JSONObject(new String(download(query), "UTF-8"))
                            .getJSONObject("artist").getJSONArray("image");
                    // An empty image array makes getJSONObject(-1) throw a JSONException, which
                    // the catch below logs.
                    String imageUrl = images.getJSONObject(images.length() - 1).getString("#text");
                    try (OutputStream out = new FileOutputStream(target)) {
                        out.write(download(imageUrl));
                    }
                } catch (IOException | JSONException e) {
                    Log.w("ArtworkLoader", "no image for " + artist, e);
                }
            }
        });
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}

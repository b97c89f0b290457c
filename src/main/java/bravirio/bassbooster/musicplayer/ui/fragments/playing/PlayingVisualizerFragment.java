/*
 * The fragment supplies only its layout: the buttons and update come from the base class, and
 * setupViews and showSong do nothing. The nested WaveformView has the constructor used for XML
 * inflation. While attached, it opens a Visualizer on MusicPlayer's audio session and keeps a copy
 * of each captured waveform. It redraws that waveform as a polyline scaled to its own width and
 * height.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.playing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.data.models.Song;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;

/**
 * Draws the waveform of the player's audio session.
 */
public class PlayingVisualizerFragment extends PlayingBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.bits_fragment_playing_visualizer;
    }

    @Override
    protected void setupViews(View view) {
    }

    @Override
    protected void showSong(Song song) {
    }

    /**
     * Captures the session's waveform while it is attached to a window, and releases the
     * Visualizer when it leaves.
     */
    public static class WaveformView extends View implements Visualizer.OnDataCaptureListener {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Visualizer visualizer;
        /**
         * Null until the first capture, and onDraw draws nothing until then.
         */
        private byte[] waveform;

        public WaveformView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
            paint.setStrokeWidth(3f);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            visualizer = new Visualizer(MusicPlayer.getInstance().getAudioSessionId());
            // Captures at half the platform's highest rate. The first flag (true) asks for
            // waveform data and the second (false) turns off FFT data, which is why
            // onFftDataCapture is empty.
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        }

        @Override
        protected void onDetachedFromWindow() {
            visualizer.release();
            visualizer = null;
            super.onDetachedFromWindow();
        }

        @Override
        public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
            // Cloned so onDraw reads an array this view owns rather than the one passed to the
            // callback.
            waveform = bytes.clone();
            invalidate();
        }

        @Override
        public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
        }

        /**
         * One line between each two samples; the samples are unsigned 8-bit, 128 being silence.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (waveform == null || waveform.length < 2) {
                return;
            }
            // Four floats per segment (x0, y0, x1, y1), as drawLines expects. n samples give n - 1
            // segments, so 1024 samples need 4092 floats.
            float[] points = new float[(waveform.length - 1) * 4];
            float middle = getHeight() / 2f;
            float step = getWidth() / (float) (waveform.length - 1);
            for (int i = 0; i < waveform.length - 1; i++) {
                points[i * 4] = i * step;
                // & 0xFF turns the signed byte into 0..255. Byte 0 maps to the top and 128 to the
                // middle. For height 200 (middle 100), byte 192 gives 100 + 64 * 100 / 128 = 150,
                // and byte 255 gives 199.2.
                points[i * 4 + 1] = middle + ((waveform[i] & 0xFF) - 128) * middle / 128;
                points[i * 4 + 2] = (i + 1) * step;
                points[i * 4 + 3] = middle + ((waveform[i + 1] & 0xFF) - 128) * middle / 128;
            }
            canvas.drawLines(points, paint);
        }
    }
}

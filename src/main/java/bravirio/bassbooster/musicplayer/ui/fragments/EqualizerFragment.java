/*
 * Builds the equalizer screen: its toolbar becomes the action bar with an up arrow, one Equalizer
 * is created on the player's audio session if none exists yet, and its on/off state follows the
 * stored switch. For each band it reads the stored level, applies it, and adds a label with the
 * centre frequency and a slider. Moving a slider applies and stores the new level at once.
 */
package bravirio.bassbooster.musicplayer.ui.fragments;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.player.MusicPlayer;

/**
 * A switch for the equalizer and one slider a band. Band levels are kept in the equalizer store
 * and applied when the screen opens; a band never set is flat (0 mB).
 */
public class EqualizerFragment extends Fragment {

    /**
     * One for the player's session, kept after the screen closes so its levels stay applied.
     */
    private static Equalizer equalizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bits_fragment_equalizer_music, container, false);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = view.findViewById(R.id.equalizer_toolbar);
        toolbar.setTitle(R.string.equalizer_title);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created only once, with priority 0, on whatever session id the player has at that
        // moment.
        if (equalizer == null) {
            equalizer = new Equalizer(0, MusicPlayer.getInstance().getAudioSessionId());
        }
        final AppPreferences preferences = AppPreferences.getInstance();
        equalizer.setEnabled(preferences.isEqSwitch());
        SwitchCompat eqSwitch = view.findViewById(R.id.equalizer_switch);
        eqSwitch.setChecked(preferences.isEqSwitch());
        eqSwitch.setOnCheckedChangeListener((button, checked) -> {
            preferences.setEqSwitch(checked);
            equalizer.setEnabled(checked);
        });

        // Levels live in the secondary store under the keys band_level_0, band_level_1 and so on.
        final SharedPreferences store = preferences.getSecondaryPreferences();
        final short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        LinearLayout bandsView = view.findViewById(R.id.equalizer_bands);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short bandIndex = band;
            short level = (short) store.getInt("band_level_" + band, 0);
            equalizer.setBandLevel(band, level);

            TextView label = new TextView(getContext());
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; 60000 becomes 60.
            label.setText(getString(R.string.equalizer_band, equalizer.getCenterFreq(band) / 1000));
            SeekBar seekBar = new SeekBar(getContext());
            // SeekBar progress starts at 0, so the range is shifted by minLevel: for a range of
            // -1500 to 1500 mB the max is 3000, and a level of 0 sits at progress 1500.
            seekBar.setMax(maxLevel - minLevel);
            // setProgress runs before the listener is set, so it does not write back to the store.
            seekBar.setProgress(level - minLevel);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Shifts progress back to millibels: progress 2000 with a minLevel of -1500
                    // gives 500 mB.
                    short newLevel = (short) (progress + minLevel);
                    equalizer.setBandLevel(bandIndex, newLevel);
                    // Each band has its own int key. apply writes to disk in the background, so
                    // every move of the slider queues a write.
                    store.edit().putInt("band_level_" + bandIndex, newLevel).apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            bandsView.addView(label);
            bandsView.addView(seekBar);
        }
        return view;
    }
}

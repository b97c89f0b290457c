/*
 * Loads the settings screen from R.xml.preferences and attaches a ColorChooserDialog to the
 * accent_color and primary_color entries. Both handlers cast getActivity() to
 * Bits_SettingsActivity_music, so this fragment works only inside that activity.
 */
package bravirio.bassbooster.musicplayer.ui.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.ui.activities.Bits_SettingsActivity_music;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

/**
 * The settings kept in the default store; the two colour entries open the colour chooser, whose
 * choice the settings screen commits.
 */
public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be added before findPreference runs, or both lookups return null and
        // setting the listeners throws.
        addPreferencesFromResource(R.xml.preferences);
        findPreference("accent_color").setOnPreferenceClickListener(preference -> {
            Bits_SettingsActivity_music activity = (Bits_SettingsActivity_music) getActivity();
            // Only accentMode(true) and the title resource set the two dialogs apart.
            new ColorChooserDialog.Builder(activity, R.string.accent_color)
                    .accentMode(true)
                    .show(activity);
            // Returning true marks the click as handled.
            return true;
        });
        findPreference("primary_color").setOnPreferenceClickListener(preference -> {
            Bits_SettingsActivity_music activity = (Bits_SettingsActivity_music) getActivity();
            new ColorChooserDialog.Builder(activity, R.string.primary_color)
                    .show(activity);
            return true;
        });
    }
}

package bravirio.bassbooster.musicplayer.ui.fragments;

import android.preference.PreferenceFragment;

public class PreferencesFragment extends PreferenceFragment {
}

package bravirio.bassbooster.musicplayer.ui.fragments;

import android.support.v4.app.Fragment;

public class EqualizerFragment extends Fragment {
}

package bravirio.bassbooster.musicplayer.ui.fragments.playing;

import android.support.v4.app.Fragment;

public class PlayingListFragment extends Fragment {
}

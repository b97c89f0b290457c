package bravirio.bassbooster.musicplayer.ui.fragments.intro;

import android.support.v4.app.Fragment;

public class IntroPlayerSlide extends Fragment {
}

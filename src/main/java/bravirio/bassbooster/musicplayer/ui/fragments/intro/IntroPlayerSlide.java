/*
 * Intro slide that only inflates the player page layout, with attachToRoot false because the
 * fragment manager adds the returned view itself.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bravirio.bassbooster.musicplayer.R;

public class IntroPlayerSlide extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bits_intro_player, container, false);
    }
}

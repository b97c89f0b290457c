/*
 * Intro slide whose button starts the runtime permission request for
 * AppConstants.REQUIRED_PERMISSIONS. Android delivers the user's answer to the host activity's
 * onRequestPermissionsResult with request code 1.
 */
package bravirio.bassbooster.musicplayer.ui.fragments.intro;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.misc.utils.AppConstants;

/**
 * Its button asks for the permissions the player needs.
 */
public class IntroPermissionSlide extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bits_intro_permission, container, false);
        // getActivity() is read at click time, so the request goes through the activity hosting
        // the slide at that moment, and the host must match request code 1.
        view.findViewById(R.id.intro_permission_button).setOnClickListener(v ->
                ActivityCompat.requestPermissions(getActivity(), AppConstants.REQUIRED_PERMISSIONS, 1));
        return view;
    }
}

/*
 * Hosts the now-playing screen and routes from it to the main, equalizer and settings screens.
 * setupContent reads one stored preference to pick which of four playing fragments fills
 * playingcontainer, and records through AppPreferences whether the visualizer is the one shown.
 * openSettings sets a navigation flag that the settings screen reads on back, so it returns here
 * instead of to the main screen. Glide's memory cache is cleared when the activity is destroyed.
 */
package bravirio.bassbooster.musicplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.base.BaseActivity;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.ui.fragments.playing.PlayingCoverFragment;
import bravirio.bassbooster.musicplayer.ui.fragments.playing.PlayingListFragment;
import bravirio.bassbooster.musicplayer.ui.fragments.playing.PlayingLyricsFragment;
import bravirio.bassbooster.musicplayer.ui.fragments.playing.PlayingVisualizerFragment;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Bits_PlayingActivity_music extends BaseActivity implements ATEActivityThemeCustomizer {

    @Override
    protected int getLayoutId() {
        return R.layout.bits_activity_playing_music;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupContent() {
        // All four reads use the same key and differ only in their default, so when the key is
        // stored they all hold the stored value, and when it is absent p_selection0 holds "0".
        // Example: a stored "2" fails the first two tests and picks the visualizer, no stored
        // value picks the list, and a stored value outside 0 to 3 falls through to the cover.
        String p_selection0 = AppPreferences.peekInstance().getPreferences().getString("playing_selection", "0");
        String p_selection1 = AppPreferences.peekInstance().getPreferences().getString("playing_selection", "1");
        String p_selection2 = AppPreferences.peekInstance().getPreferences().getString("playing_selection", "2");
        String p_selection3 = AppPreferences.peekInstance().getPreferences().getString("playing_selection", "3");
        PlayingCoverFragment playingCoverFragment = new PlayingCoverFragment();
        PlayingListFragment playingListFragment = new PlayingListFragment();
        PlayingVisualizerFragment playingVisualizerFragment = new PlayingVisualizerFragment();
        PlayingLyricsFragment playingLyricsFragment = new PlayingLyricsFragment();
        // Only the visualizer branch sets playing view 3 to true; the final fallback leaves that
        // flag unchanged.
        if (p_selection0.equals("0")) {
            AppPreferences.peekInstance().setPlayingView3(false);
            showFragment(playingListFragment);
        } else if (p_selection1.equals("1")) {
            showFragment(playingCoverFragment);
            AppPreferences.peekInstance().setPlayingView3(false);
        } else if (p_selection2.equals("2")) {
            AppPreferences.peekInstance().setPlayingView3(true);
            showFragment(playingVisualizerFragment);
        } else if (p_selection3.equals("3")) {
            AppPreferences.peekInstance().setPlayingView3(false);
            showFragment(playingLyricsFragment);
        } else {
            showFragment(playingCoverFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openMainActivity();
    }

    public void openMainActivity() {
        Intent intent = new Intent(Bits_PlayingActivity_music.this, MainActivity.class);
        // CLEAR_TOP finishes any screens above an existing MainActivity in the task, and finish
        // removes this one as well, so back from the main screen does not come back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void openEqualizer() {
        Intent intent = new Intent(Bits_PlayingActivity_music.this, Bits_EqualizerActivity_music.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void openSettings() {
        Intent intent = new Intent(Bits_PlayingActivity_music.this, Bits_SettingsActivity_music.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Set after settings is started; the settings screen checks this flag in openNextScreen to
        // come back to the playing screen on back.
        AppPreferences.peekInstance().setNavSettings(true);
        finish();
    }

    @Override
    @StyleRes
    public int getActivityTheme() {
        return resolveTheme();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.playingcontainer, fragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
    }


}

/*
 * Hosts the equalizer screen: setupContent places a new EqualizerFragment into the eqContainer
 * view. Leaving by back or by any menu item starts the playing screen in a cleared task. The theme
 * is read from two boolean preferences each time the theme engine asks for it, and the base
 * context is wrapped with Calligraphy before the activity uses it.
 */
package bravirio.bassbooster.musicplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.base.BaseActivity;
import bravirio.bassbooster.musicplayer.ui.fragments.EqualizerFragment;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Bits_EqualizerActivity_music extends BaseActivity implements ATEActivityThemeCustomizer {

    @Override
    protected int getLayoutId() {
        return R.layout.bits_activity_equalizer_music;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupContent() {
        EqualizerFragment equalizerFragment = new EqualizerFragment();
        showFragment(equalizerFragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TASK together with NEW_TASK discards every activity in the current task, so the
        // playing activity starts as the root of a fresh task with no earlier screens under it.
        Intent intent = new Intent(Bits_EqualizerActivity_music.this, Bits_PlayingActivity_music.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.eqContainer, fragment).commit();
    }

    @Override
    @StyleRes
    public int getActivityTheme() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Bits_EqualizerActivity_music.this);
        Boolean dark_theme = sharedPref.getBoolean("dark_theme", false);
        Boolean black_theme = sharedPref.getBoolean("black_theme", false);
        // Black is chosen only when black_theme is true and dark_theme is false; any other mix,
        // including both false, gives the dark style.
        if (!dark_theme && black_theme) {
            return R.style.AppThemeNormalBlack;
        } else
            return R.style.AppThemeNormalDark;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the toolbar home arrow included, is handled as back, so selecting anything
        // leaves this screen and opens the playing screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

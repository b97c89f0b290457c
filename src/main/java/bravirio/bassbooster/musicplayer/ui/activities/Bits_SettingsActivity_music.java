/*
 * Hosts the settings screen: it places a PreferencesFragment and handles results from color
 * chooser dialogs. A chosen accent or primary color is written to the theme engine config for this
 * activity's key, and the activity is recreated so the new color shows. On back it opens either
 * the playing screen or the main screen, depending on a navigation flag that the playing screen
 * sets when it opens settings.
 */
package bravirio.bassbooster.musicplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.MenuItem;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.base.BaseActivity;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.ui.fragments.PreferencesFragment;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.Config;
import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Bits_SettingsActivity_music extends BaseActivity implements ATEActivityThemeCustomizer, ColorChooserDialog.ColorCallback {
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.bits_activity_settings_music;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.settings_title);
    }

    @Override
    protected void setupContent() {
        titleView.setText("Settings");
        PreferencesFragment settings = new PreferencesFragment();
        // This uses the platform fragment manager rather than the support one the other screens
        // use, so PreferencesFragment has to be a platform fragment for this call to compile.
        getFragmentManager().beginTransaction().replace(R.id.settings_container, settings).commit();
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        Config config = ATE.config(this, getATEKey());
        // The dialog's title resource tells which color was being picked; a dialog with any other
        // title changes no color but still commits and recreates.
        switch (dialog.getTitle()) {
            case R.string.accent_color:
                config.accentColor(selectedColor);
                break;
            case R.string.primary_color:
                config.primaryColor(selectedColor);
                break;
        }
        config.commit();
        // recreate rebuilds the activity so that getActivityTheme and the theme engine apply the
        // committed colors.
        recreate();
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {

    }

    @Override
    @StyleRes
    public int getActivityTheme() {
        return resolveTheme();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openNextScreen();
    }

    public void openNextScreen() {
        // True when settings was opened through the playing screen's openSettings; otherwise back
        // leads to the main screen.
        if (AppPreferences.peekInstance().getNavSettings()) {
            Intent intent = new Intent(this, Bits_PlayingActivity_music.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

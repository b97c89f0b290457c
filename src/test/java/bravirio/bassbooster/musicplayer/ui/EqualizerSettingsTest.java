/*
 * Covers the equalizer and settings activities: the band count and saved levels, the switch, the
 * theme rule, the settings list and its color choosers, and where the toolbar and back lead. It
 * reuses idle, text and started from PlayingScreenTest. Assertions go against the shared
 * AppPreferences singleton, so activities opened later in a test see what earlier ones saved.
 */
package bravirio.bassbooster.musicplayer.ui;

import static bravirio.bassbooster.musicplayer.ui.PlayingScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.*;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;
import bravirio.bassbooster.musicplayer.ui.activities.*;

import com.afollestad.appthemeengine.Config;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EqualizerSettingsTest {
    private final AppPreferences prefs = AppPreferences.getInstance();

    /**
     * Idles after setup, so posted layout and restore work has finished before assertions read
     * views or preferences.
     */
    private static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    @Test
    public void equalizerScreen() {
        Activity a = open(Bits_EqualizerActivity_music.class);
        ViewGroup bands = a.findViewById(R.id.equalizer_bands);
        assertEquals(10, bands.getChildCount());
        // Moving child 3 to 300 must be saved under band_level_1, and the switch click must turn
        // the equalizer on.
        SeekBar bar = (SeekBar) bands.getChildAt(3);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 300, true);
        a.findViewById(R.id.equalizer_switch).performClick();
        assertTrue(prefs.isEqSwitch());
        assertEquals(300, prefs.getSecondaryPreferences().getInt("band_level_1", 0));

        // A second instance has to read the saved switch state back into its checked state.
        Activity b = open(Bits_EqualizerActivity_music.class);
        assertTrue(((SwitchCompat) b.findViewById(R.id.equalizer_switch)).isChecked());
        ViewGroup toolbar = b.findViewById(R.id.equalizer_toolbar);
        // Clicks every ImageButton in the toolbar, which includes the navigation button; that
        // click and the back press below each start the playing activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals("Bits_PlayingActivity_music", started(b));
        b.onBackPressed();
        assertEquals("Bits_PlayingActivity_music", started(b));
    }

    @Test
    public void equalizerThemeRule() {
        Bits_EqualizerActivity_music a = open(Bits_EqualizerActivity_music.class);
        int dark = R.style.AppThemeNormalDark;
        int[] themes = {dark, R.style.AppThemeNormalBlack, dark, dark};
        for (int i = 0; i < 4; i++) {
            // i sets dark to i > 1 and black to i % 3 > 0: i=0 neither, i=1 black only, i=2 both,
            // i=3 dark only. Only black alone gives NormalBlack. The theme is read on each call,
            // so changed flags count without recreating the activity.
            prefs.getPreferences().edit().putBoolean("dark_theme", i > 1).putBoolean("black_theme", i % 3 > 0).commit();
            assertEquals(themes[i], a.getActivityTheme());
        }
    }

    @Test
    public void settingsScreen() {
        Bits_SettingsActivity_music a = open(Bits_SettingsActivity_music.class);
        assertEquals("Settings", text(a, R.id.settings_title));
        ListView list = a.getFragmentManager().findFragmentById(R.id.settings_container).getView().findViewById(android.R.id.list);
        // Clicking rows 0 and 1 must together leave dark, black and save-internet on and
        // playing_selection set to 1.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        assertTrue(prefs.isDarkTheme() && prefs.isBlackTheme() && prefs.isSaveInternet());
        assertEquals("1", prefs.getPreferences().getString("playing_selection", null));
        int[] titles = {R.string.accent_color, R.string.primary_color};
        for (int i = 0; i < 2; i++) {
            // Rows 2 and 3 each open a color chooser. Both are found under TAG_ACCENT and told
            // apart by their title and accent mode.
            shadowOf(list).performItemClick(2 + i);
            idle();
            ColorChooserDialog d = ColorChooserDialog.findVisible(a.getSupportFragmentManager(), ColorChooserDialog.TAG_ACCENT);
            assertEquals(titles[i], d.getTitle());
            assertEquals(i == 0, d.isAccentMode());
        }
    }

    @Test
    public void colorChooserTitleSwitch() {
        int[] titles = {R.string.accent_color, R.string.primary_color, R.string.app_name};
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            Bits_SettingsActivity_music a = open(Bits_SettingsActivity_music.class);
            // The dialog title picks what changes: accent_color sets the accent and primary_color
            // sets the light primary. The app_name title changes neither, so RED and BLUE survive
            // the later GREEN.
            a.onColorSelection(new ColorChooserDialog.Builder(a, titles[i]).build(), colors[i]);
        }
        Activity a = open(Bits_SettingsActivity_music.class);
        assertEquals(Color.RED, Config.accentColor(a, 0));
        assertEquals(Color.BLUE, a.getSharedPreferences("ate_config", 0).getInt("light_theme.primary_color", 0));
    }

    @Test
    public void backFromSettings() {
        String[] next = {"MainActivity", "Bits_PlayingActivity_music"};
        for (int i = 0; i < 2; i++) {
            // With the nav-settings flag false, back leads to MainActivity; with it true, back
            // leads to the playing activity.
            prefs.setNavSettings(i == 1);
            Activity a = open(Bits_SettingsActivity_music.class);
            a.onBackPressed();
            assertEquals(next[i], started(a));
        }
    }
}

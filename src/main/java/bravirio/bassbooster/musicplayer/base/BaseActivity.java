/*
 * Gives subclasses a fixed start-up order: a theme from getActivityTheme when the activity
 * implements ATEActivityThemeCustomizer, then the layout from getLayoutId, then initViews and
 * setupContent, and last AppPreferences.applyTheme. getATEKey reads the same two flags in the same
 * order as resolveTheme, so the key and the style it returns match.
 */
package bravirio.bassbooster.musicplayer.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.misc.utils.AppPreferences;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;

/**
 * Sets the activity's theme and layout, then lets the subclass find its views and fill them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView, or the inflated views
        // would take the manifest's theme.
        if (this instanceof ATEActivityThemeCustomizer) {
            setTheme(((ATEActivityThemeCustomizer) this).getActivityTheme());
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initViews runs first so that the view fields are set before setupContent fills them.
        initViews();
        setupContent();
        AppPreferences.getInstance().applyTheme(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setupContent();

    /**
     * Dark is checked before black, as in AppPreferences.applyTheme.
     */
    public int resolveTheme() {
        AppPreferences preferences = AppPreferences.getInstance();
        if (preferences.isDarkTheme()) {
            return R.style.AppThemeNormalDark;
        } else if (preferences.isBlackTheme()) {
            return R.style.AppThemeNormalBlack;
        }
        return R.style.AppThemeNormalLight;
    }

    public String getATEKey() {
        AppPreferences preferences = AppPreferences.getInstance();
        if (preferences.isDarkTheme()) {
            return "dark_theme";
        } else if (preferences.isBlackTheme()) {
            return "black_theme";
        }
        return "light_theme";
    }
}

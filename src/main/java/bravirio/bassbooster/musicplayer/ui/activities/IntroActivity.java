/*
 * Shows an intro of four slides with a progress button, vibration at intensity 30 and fade
 * transitions between slides. Skip, done and the getStarted button all open the main activity and
 * finish this one.
 */
package bravirio.bassbooster.musicplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bravirio.bassbooster.musicplayer.ui.fragments.intro.IntroEqualizerSlide;
import bravirio.bassbooster.musicplayer.ui.fragments.intro.IntroPermissionSlide;
import bravirio.bassbooster.musicplayer.ui.fragments.intro.IntroPlayerSlide;
import bravirio.bassbooster.musicplayer.ui.fragments.intro.IntroWelcomeSlide;

import com.github.paolorotolo.appintro.AppIntro;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order they are added here, so reordering these lines reorders the
        // intro.
        addSlide(new IntroWelcomeSlide());
        addSlide(new IntroEqualizerSlide());
        addSlide(new IntroPermissionSlide());
        addSlide(new IntroPlayerSlide());

        setProgressButtonEnabled(true);
        setVibrate(true);
        setVibrateIntensity(30);
        setFadeAnimation();
    }

    /**
     * Skip, done and getStarted all end here. This activity finishes, so back on MainActivity does
     * not lead to the slides again.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSkipPressed() {
        startMainActivity();
    }

    @Override
    public void onDonePressed() {
        startMainActivity();
    }

    /**
     * Public with a single View parameter, which is the signature a layout's android:onClick
     * attribute needs.
     */
    public void getStarted(View v) {
        startMainActivity();
    }
}

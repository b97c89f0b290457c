package bravirio.bassbooster.musicplayer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        Bits_HomeActivity_music a = Robolectric.buildActivity(Bits_HomeActivity_music.class).setup().get();
        assertEquals("All audio", ((TextView) a.findViewById(R.id.txt1)).getText().toString());
    }
}

/*
 * Checks the intro flow. MainActivity starts IntroActivity only on its first start, and the four
 * slides appear in a fixed order, each with a title and text. The welcome, done and skip buttons
 * each lead to MainActivity, and the permission button requests the app's required permissions.
 */
package bravirio.bassbooster.musicplayer.ui;

import static bravirio.bassbooster.musicplayer.ui.PlayingScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.R;
import bravirio.bassbooster.musicplayer.misc.utils.AppConstants;
import bravirio.bassbooster.musicplayer.ui.activities.*;
import bravirio.bassbooster.musicplayer.ui.fragments.intro.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void mainOpensIntroOnFirstStartOnly() {
        // Unregisters the media provider first, so MainActivity starts without one.
        noMedia();
        assertEquals("IntroActivity", started(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // The second MainActivity starts nothing, so the first build stored that the intro has
        // run.
        assertNull(started(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void slidesAndButtons() {
        IntroActivity a = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Class<?>[] order = {IntroWelcomeSlide.class, IntroEqualizerSlide.class, IntroPermissionSlide.class, IntroPlayerSlide.class};
        String[] titles = {"Welcome", "Equalizer", "Permissions", "Player"};
        String main = "MainActivity";
        for (int i = 0; i < 4; i++) {
            // Moving the pager to each slide and idling makes that slide's fragment view exist
            // before its children 0 and 1 are read.
            a.getPager().setCurrentItem(i);
            idle();
            assertEquals(order[i], a.getSlides().get(i).getClass());
            ViewGroup slide = (ViewGroup) a.getSlides().get(i).getView();
            assertEquals(titles[i], ((TextView) slide.getChildAt(0)).getText().toString());
            assertTrue(((TextView) slide.getChildAt(1)).getText().length() > 0);
            // On the welcome slide, child 2 must both start MainActivity and finish the intro.
            if (i == 0) {
                slide.getChildAt(2).performClick();
                assertEquals(main, started(a));
                assertTrue(a.isFinishing());
            }
        }
        a.findViewById(R.id.done).performClick();
        assertEquals(main, started(a));
        a.findViewById(R.id.skip).performClick();
        assertEquals(main, started(a));
        a.getSlides().get(2).getView().findViewById(R.id.intro_permission_button).performClick();
        // The permission button must request exactly AppConstants.REQUIRED_PERMISSIONS, in the
        // same order.
        assertArrayEquals(AppConstants.REQUIRED_PERMISSIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }
}

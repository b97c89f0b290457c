/*
 * Checks the home activity under Robolectric: its two button labels and their fonts, the activity
 * each button starts, the timed double-back exit with its toast, and that a download count is
 * posted to StandInServer only on the first launch. The server is started once for the whole class
 * on port 80 with the apps.json data. Before every test, paused AsyncTasks are made to run inline,
 * so work started during launch finishes before the assertions run.
 */
package bravirio.bassbooster.musicplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import bravirio.bassbooster.musicplayer.ui.activities.MainActivity;
import gifts.helsy.new_adspage2.AdsMainActivity;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static StandInServer server;

    @BeforeClass public static void up() throws Exception { server = StandInServer.start(80, Paths.get("stubs/server/apps.json")); }
    @AfterClass public static void down() { server.stop(); }
    /**
     * Running each task's work on the calling thread means launch() returns only after any
     * background post has completed, so the server count can be read at once.
     */
    @Before public void syncTasks() { ShadowPausedAsyncTask.overrideExecutor(Runnable::run); }

    static Activity launch() { return Robolectric.buildActivity(Bits_HomeActivity_music.class).setup().get(); }

    /**
     * Returns the family name that the Robolectric shadow recorded for the view's typeface; the
     * test compares it with font asset names.
     */
    static String font(Activity a, int id) {
        return shadowOf(((TextView) a.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test public void homeOpensBothScreensAndExitsOnSecondBack() {
        Activity a = launch();
        assertEquals("All audio", ((TextView) a.findViewById(R.id.txt1)).getText().toString());
        assertEquals("Trending", ((TextView) a.findViewById(R.id.txt2)).getText().toString());
        assertEquals("UbuntuTitle.ttf", font(a, R.id.txt1));
        assertEquals("UbuntuTitle.ttf", font(a, R.id.txt2));
        assertEquals("fonts/main_fn.ttf", font(a, R.id.tv_text));
        a.findViewById(R.id.btn_allaudio).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_trending).performClick();
        assertEquals(AdsMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the exit toast; the activity stays open.
        a.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the second press shows a second toast and does not finish, so the exit
        // window is shorter than 2100 ms; the third press, 1900 ms later, finishes, so the window
        // is at least 1900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test public void downloadCountPostedOnFirstLaunchOnly() {
        String pkg = "bravirio.bassbooster.musicplayer";
        // Reading the count before launching keeps this test independent of counts left by other
        // tests that share the class-wide server.
        int before = server.downloadCount(pkg);
        launch();
        assertEquals(before + 1, server.downloadCount(pkg));
        // The second launch must not post again, so the first-launch state persists from one
        // activity instance to the next within the test.
        launch();
        assertEquals(before + 1, server.downloadCount(pkg));
    }
}

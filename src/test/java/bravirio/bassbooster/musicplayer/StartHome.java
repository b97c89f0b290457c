/*
 * Finds the launcher through the package manager rather than naming a class, so it follows
 * whichever activity the manifest marks as the launcher. Native graphics mode and fixed screen
 * qualifiers make the saved bitmap a real rendering at a set size. The server is stopped in
 * finally, so port 80 is freed even when launching or drawing throws.
 */
package bravirio.bassbooster.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The start: launches the launcher activity with the stand-in server running, prints its texts, saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHome {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(80, Paths.get("stubs/server/apps.json"));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("bravirio.bassbooster.musicplayer");
            // The launch intent's component names the class to build; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the launch intent means getIntent() inside the activity returns that same
            // intent.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Idling the main looper runs posted work, so the window reflects it before texts are
            // printed and the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen " + launcher.getSimpleName() + ":");
            printTexts(root);
            // The bitmap takes the size of the laid-out decor view; createBitmap throws if the
            // width or height is 0, so setup must have run a layout pass.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
                // The quality value of 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the views depth-first and drops a whole subtree as soon as a view is not VISIBLE, so
     * text inside hidden or gone containers never prints; empty TextViews are skipped as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

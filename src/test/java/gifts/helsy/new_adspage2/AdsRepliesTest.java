package gifts.helsy.new_adspage2;

import static gifts.helsy.new_adspage2.AdsPageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The page against a server whose every reply is {@link #body}. */
@RunWith(RobolectricTestRunner.class)
public class AdsRepliesTest {
    static HttpServer server;
    static volatile String body;
    static final AtomicInteger hits = new AtomicInteger();
    /** Replies wait until this completes. */
    static volatile CompletableFuture<Void> gate = CompletableFuture.completedFuture(null);

    @BeforeClass public static void up() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            gate.join();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @AfterClass public static void down() { server.stop(0); }

    static HotAppsFragment hotApps(FragmentActivity a) {
        return (HotAppsFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotAppsFragment).findFirst().get();
    }

    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    static String page() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/apps.json"))).replace("{base}", "http://localhost");
    }

    @Test public void repliesAfterLeavingThePageAreDropped() throws Exception {
        for (String reply : new String[] {page(), "<html>down</html>"}) {
            body = reply;
            gate = new CompletableFuture<>();
            int asked = hits.get();
            Robolectric.buildActivity(AdsMainActivity.class).setup().pause().stop().destroy();
            gate.complete(null);
            await(() -> hits.get() >= asked + 3);
            settle();
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test public void topAppWithNoDownloadsShowsZero() throws Exception {
        JSONObject all = new JSONObject(page());
        all.getJSONArray("top_apps").getJSONObject(0).put("nod", "0");
        body = all.toString();
        GridView g = open(AdsMainActivity.class, null).findViewById(R.id.gridview);
        await(() -> g.getAdapter() != null);
        assertEquals(all.getJSONArray("top_apps").length(), g.getAdapter().getCount());
        assertEquals("0+", text(cell(g, 0), R.id.app_downloads));
    }

    @Test public void offlineScreensShowNoticeAndAskNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        hits.set(0);
        open(AdsMainActivity.class, null);
        open(ActivityHotAppsMore.class, null);
        open(ActivityEditorsPickMore.class, null);
        open(ActivityCatwiseMore.class, new Intent().putExtra("category", "Games"));
        settle();
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Internet not Available..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, hits.get());
    }

    @Test public void replyThatIsNotJsonShowsFailureToast() throws Exception {
        body = "<html>down</html>";
        open(AdsMainActivity.class, null);
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Something went Wrong Failed to load data..!", ShadowToast.getTextOfLatestToast());
    }

    @Test public void hotAppsReplyWithMissingKeyOrShortArray() throws Exception {
        body = new JSONObject().put("hot_apps", data("hot_apps")).toString();
        int asked = hits.get();
        HotAppsFragment f = hotApps(open(AdsMainActivity.class, null));
        await(() -> hits.get() == asked + 3);
        settle();
        assertEquals(Arrays.asList(new String[8]), Arrays.asList(f.appPackages));

        JSONObject shortReply = new JSONObject().put("hot_apps", data("hot_apps")).put("epicks", data("epicks"));
        shortReply.getJSONArray("hot_apps").remove(3);
        body = shortReply.toString();
        HotAppsFragment g = hotApps(open(AdsMainActivity.class, null));
        await(() -> g.appPackages[2] != null);
        settle();
        assertEquals(data("hot_apps").getJSONObject(2).getString("package_name"), g.appPackages[2]);
        assertEquals(Arrays.asList(new String[5]), Arrays.asList(g.appPackages).subList(3, 8));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}

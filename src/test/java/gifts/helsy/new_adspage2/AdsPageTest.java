/*
 * Tests the ads pages against a StandInServer on port 80 serving apps.json, and reads the same
 * file to know what each screen should show. It covers the Hot Apps tab with its tiles and banner,
 * the more screens' grids, top apps with rounded download labels and a category link, the simple
 * card fragment and ItemClickSupport. Loading is asynchronous, so await polls until views are
 * filled. next consumes one started intent per call, which lets tests assert that a tap opened
 * exactly one page.
 */
package gifts.helsy.new_adspage2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsPageTest {
    static StandInServer server;

    @BeforeClass public static void up() throws Exception { server = StandInServer.start(80, Paths.get("stubs/server/apps.json")); }
    @AfterClass public static void down() { server.stop(); }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 50 ms, about 10 s in all,
     * and fails if the condition is still false.
     */
    static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(c.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Store and web links carry data, so their URI is returned; explicit starts return the
        // class name; null means nothing was started.
        return i == null ? null : i.getData() != null ? i.getData().toString() : i.getComponent().getClassName();
    }

    static String market(JSONObject app, String key) throws Exception { return "market://details?id=" + app.getString(key); }

    static JSONArray data(String key) throws Exception {
        // Rereads and parses the whole file on each call and returns the array under the given
        // key.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/apps.json")))).getJSONArray(key);
    }

    /**
     * Builds a fresh cell from the adapter, so it works for positions that are not on screen.
     */
    static View cell(GridView g, int i) { return g.getAdapter().getView(i, null, g); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** The grid shows the data's apps (of the category, if any) in order; a tap opens that store page alone. */
    static void checkGrid(Activity a, int gridId, String key, String category) throws Exception {
        GridView g = a.findViewById(gridId);
        await(() -> g.getAdapter() != null);
        List<JSONObject> apps = new ArrayList<>();
        for (int i = 0; i < data(key).length(); i++)
            if (category == null || category.equals(data(key).getJSONObject(i).getString("category"))) apps.add(data(key).getJSONObject(i));
        assertEquals(apps.size(), g.getAdapter().getCount());
        for (int i = 0; i < apps.size(); i++) assertEquals(apps.get(i).getString("app_name"), text(cell(g, i), R.id.app_name));
        // Tapping position 1 needs at least two matching apps; the null check after it shows the
        // tap started only one activity.
        g.performItemClick(null, 1, 1);
        assertEquals(market(apps.get(1), "package_name"), next(a));
        assertNull(next(a));
    }

    @Test public void hotAppsTabShowsListsBannerAndOpensStorePages() throws Exception {
        Activity a = open(AdsMainActivity.class, null);
        View root = a.getWindow().getDecorView();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Hot Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("Top Apps", tabs.getTabAt(1).getText().toString());
        int[] images = {R.id.hotimg1, R.id.hotimg2, R.id.hotimg3, R.id.hotimg4,
                R.id.epickimg1, R.id.epickimg2, R.id.epickimg3, R.id.epickimg4, R.id.banner_icon};
        await(() -> {
            // Waits until all nine images, the banner icon among them, have drawables loaded from
            // the server.
            for (int id : images) if (((ImageView) a.findViewById(id)).getDrawable() == null) return false;
            return true;
        });
        JSONObject banner = data("bannerads").getJSONObject(0);
        assertEquals(banner.getString("app_name"), text(root, R.id.banner_name));
        assertEquals(banner.getString("app_desc"), text(root, R.id.banner_desc));
        // heli_native is expected to stay without a drawable.
        assertNull(((ImageView) a.findViewById(R.id.heli_native)).getDrawable());

        int[] tiles = {R.id.imagehot1, R.id.imagehot2, R.id.imagehot3, R.id.imagehot4,
                R.id.imageepick1, R.id.imageepick2, R.id.imageepick3, R.id.imageepick4};
        for (int t = 0; t < 8; t++) {
            a.findViewById(tiles[t]).performClick();
            // Tiles 0 to 3 map to hot_apps entries 0 to 3, and tiles 4 to 7 map to epicks entries
            // 0 to 3; for example, tile 5 opens epicks entry 1.
            assertEquals(market(data(t < 4 ? "hot_apps" : "epicks").getJSONObject(t % 4), "package_name"), next(a));
        }
        a.findViewById(R.id.ll_banner).performClick();
        // The banner reads the app_package key, not package_name.
        assertEquals(market(banner, "app_package"), next(a));

        String web = "http://play.google.com/store/apps/details?id=" + banner.getString("app_package");
        // With activity checking on and a resolver registered only for the web URL, the market URI
        // has no handler, so the banner must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        a.findViewById(R.id.ll_banner).performClick();
        assertEquals(web, next(a));

        a.findViewById(R.id.more_hot2).performClick();
        assertEquals(ActivityHotAppsMore.class.getName(), next(a));
        a.findViewById(R.id.miss_more).performClick();
        assertEquals(ActivityEditorsPickMore.class.getName(), next(a));
    }

    @Test public void moreScreensListExtrasAndOpenStorePages() throws Exception {
        checkGrid(open(ActivityHotAppsMore.class, null), R.id.morehot_gridview, "hot_extra", null);
        checkGrid(open(ActivityEditorsPickMore.class, null), R.id.moreepick_gridview, "epicks_extra", null);
    }

    @Test public void topAppsShowRoundedDownloadsAndOpenStoreAndCategory() throws Exception {
        Activity a = open(AdsMainActivity.class, null);
        GridView g = a.findViewById(R.id.gridview);
        await(() -> g.getAdapter() != null);
        JSONArray top = data("top_apps");
        assertEquals(top.length(), g.getAdapter().getCount());
        for (int i = 0; i < top.length(); i++) {
            String t = text(cell(g, i), R.id.app_downloads);
            long nod = top.getJSONObject(i).getLong("nod");
            assertTrue(t, t.matches("[1-9]0*\\+"));
            long v = Long.parseLong(t.substring(0, t.length() - 1)), unit = (long) Math.pow(10, t.length() - 2);
            // Labels are one nonzero digit, zeros and a plus, such as 5000+. unit is the place
            // value of the leading digit. For a nod of 40, v must satisfy v <= 5960 and v + unit >
            // 5200, and 5000+ passes because 5000 + 1000 > 5200.
            assertTrue(t, v <= nod * 149 && v + unit > nod * 130);
        }
        g.performItemClick(null, 2, 2);
        assertEquals(market(top.getJSONObject(2), "package_name"), next(a));
        // Cell 6's category must be Games, and its intent carries that category as an extra into
        // ActivityCatwiseMore, which filters applications by it.
        cell(g, 6).findViewById(R.id.app_category).performClick();
        Intent cat = shadowOf(a).getNextStartedActivity();
        assertEquals("Games", cat.getStringExtra("category"));
        checkGrid(open(ActivityCatwiseMore.class, cat), R.id.app_catwise_gridview, "applications", "Games");
    }

    @Test public void simpleCardShowsTitleAndItemClickSupportReportsPosition() {
        FragmentActivity a = open(AdsMainActivity.class, null);
        // commitNow adds the card synchronously, so its title can be read right away.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SimpleCardFragment.newInstance("Card")).commitNow();
        assertEquals("Card", text(a.getWindow().getDecorView(), R.id.card_title_tv));

        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        int[] clicked = {-1};
        // ItemClickSupport reports the position of the tapped child; the one-element array lets
        // the lambda store it.
        ItemClickSupport.from(rv).setOnItemClickListener((r, position, v) -> clicked[0] = position);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new TextView(a)) { }; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 3; }
        });
        a.setContentView(rv);
        // Idling lets the RecyclerView lay out its three children before child 2 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rv.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}

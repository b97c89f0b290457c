/*
 * Shows a full-screen grid of extra editor's pick apps fetched from AppConfig.moreEpicksUrl.
 * onCreate sets a fixed toolbar title and, only when NetworkUtils reports a connection, calls
 * loadEditorsPicks. Its asynchronous handler reads the "epicks_extra" array into the shared apps
 * list and then sets an AppCatAdapter on the grid. Tapping a cell looks up the same position in
 * apps and hands its package name to openApp, which tries the market scheme first and a web store
 * URL second. The request carries no parameters.
 */
package gifts.helsy.new_adspage2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import gifts.helsy.new_adspage2.adapters.AppCatAdapter;
import gifts.helsy.new_adspage2.model.AppCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditorsPickMore extends AppCompatActivity {

    /**
     * Holds this activity from onCreate onward; openApp starts its intents through it.
     */
    private Context context;
    GridView gridView;
    Toolbar toolbar;
    /**
     * Written by the success callback and read by the click listener; it stays empty until a
     * response has been parsed.
     */
    ArrayList<AppCategory>  apps = new ArrayList<AppCategory>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gift_activity_moreepicks);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Don't miss Apps(Editor's Pick)");
        setSupportActionBar(toolbar);
        // The navigation icon simply finishes this activity.
        toolbar
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        gridView=findViewById(R.id.moreepick_gridview);
        context = this;

        // Without a connection nothing is fetched and the grid keeps no adapter, so the screen
        // stays blank apart from the toast.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            loadEditorsPicks();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Internet not Available..!!",
                    Toast.LENGTH_LONG).show();
        }

        // Attached right away, but clicks only arrive after the success callback has given the
        // grid an adapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions index apps directly, because the adapter below is built from this
                // same list.
                final String bundleID=apps.get(position).getBundleId();
                final String app_name=apps.get(position).getAppName();
                openApp(app_name,bundleID);
            }
        });
    }
    /**
     * Empties apps before fetching, so calling it again rebuilds the list instead of duplicating
     * rows. The GET runs asynchronously. Because the handler is created on the UI thread,
     * onSuccess and onFailure run there and may update views.
     */
    public void loadEditorsPicks() {
        apps.clear();
        // No parameters are added, so the GET goes to moreEpicksUrl with no query string.
        RequestParams params=new RequestParams();

        new AsyncHttpClient().get(AppConfig.moreEpicksUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing "epicks_extra" array or entry field throws JSONException. Rows
                    // parsed so far remain in apps, but the grid gets no adapter.
                    JSONArray  jsonArray = response.getJSONArray("epicks_extra");
                    // One AppCategory per array element in server order; for example, 5 elements
                    // fill apps with 5 items shown at positions 0 to 4.
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String bundleId=jsonObject.getString("package_name");
                        String app_name=jsonObject.getString("app_name");
                        String bannerUrl=jsonObject.getString("app_banner");

                        AppCategory app=new AppCategory();
                        app.setAppName(app_name);
                        app.setBannerUrl(bannerUrl);
                        app.setBundleId(bundleId);

                        apps.add(app);
                    }
                    // The adapter is created once, after the loop finishes, from the filled list.
                    AppCatAdapter adapter = new AppCatAdapter(getApplicationContext(), apps);
                    gridView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both lifecycle hooks are empty, so there is no progress indicator around the
            // request.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Handles failures reported with a String body by showing a long toast; the grid keeps
            // no adapter.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went Wrong Failed to load data..!",Toast.LENGTH_LONG).show();
            }
        });
    }
    private void openApp(String appname, String bundleId) {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+bundleId)));

        }
        catch ( ActivityNotFoundException anfe )
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + bundleId)));
        }


    }
}

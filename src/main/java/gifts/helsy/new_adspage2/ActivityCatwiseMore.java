/*
 * Shows a full-screen grid of apps for the category named in the launching intent's "category"
 * extra. onCreate uses that value for the toolbar title and a header label. If NetworkUtils
 * reports a connection, onCreate then calls loadCategoryApps, whose asynchronous handler fills the
 * shared apps list and attaches an AppCatAdapter built from it. A tap on a grid cell reads the
 * entry at the same position in apps and passes its package name to openApp. openApp opens the
 * store listing, falling back to a web URL when no app handles the market scheme.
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
import android.widget.TextView;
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

public class ActivityCatwiseMore extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used only by openApp to start the view intent.
     */
    private Context context;
    GridView gridView;
    TextView textView;
    Toolbar toolbar;
    /**
     * Filled by the response handler and read by the click listener, so list order (the server
     * array's order) is also grid position order.
     */
    ArrayList<AppCategory>  apps = new ArrayList<AppCategory>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gift_activity_apps_catwise);

        // The same "category" string becomes the toolbar title, the header text and the request
        // parameter.
        Bundle bundle = getIntent().getExtras();
        String category=bundle.getString("category");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(category);
        setSupportActionBar(toolbar);
        // The navigation icon calls finish(), returning to whichever activity started this one.
        toolbar
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        gridView=findViewById(R.id.app_catwise_gridview);
        textView=findViewById(R.id.categorytxt);
        textView.setText(category);
        context = this;

        // When offline no request is sent, so apps stays empty, the grid never gets an adapter and
        // the toast is the only feedback.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            loadCategoryApps(category);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Internet not Available..!!",
                    Toast.LENGTH_LONG).show();
        }

        // Registered before the data arrives; it can only fire once the adapter is set and cells
        // exist.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                final String bundleID=apps.get(position).getBundleId();
                final String app_name=apps.get(position).getAppName();

                openApp(app_name,bundleID);
            }
        });
    }
    /**
     * Clears apps first so a repeated call replaces the list rather than appending to it. The GET
     * is asynchronous and the method returns at once. The handler is created on the UI thread, so
     * its callbacks are delivered there, which lets onSuccess set the grid's adapter directly.
     */
    public void loadCategoryApps(String category) {
        apps.clear();
        RequestParams params=new RequestParams();

        // Sent as a query parameter, so a category of "Games" becomes category=Games on the
        // request to AppConfig.applicationsUrl.
        params.put("category", category);

        new AsyncHttpClient().get(AppConfig.applicationsUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                     // A missing key throws JSONException. Entries parsed before that stay in
                     // apps, but no adapter is set.
                     JSONArray  jsonArray = response.getJSONArray("application_details");
                    // Each entry needs all three string fields; an array of 3 objects yields 3
                    // items at grid positions 0, 1 and 2.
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
                    // The adapter is built only after the whole array has been parsed, so the grid
                    // shows the full list in one step.
                    AppCatAdapter adapter = new AppCatAdapter(getApplicationContext(), apps);
                    gridView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Left empty, so no loading indicator is shown while the request is in flight.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Overrides the failure callback that receives the body as a String and reports it
            // with a long toast; apps keeps whatever it held before, which is empty after the
            // clear above.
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

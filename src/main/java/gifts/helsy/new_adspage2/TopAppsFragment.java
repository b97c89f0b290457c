/*
 * Shows a grid of top apps fetched from AppConfig.topAppsUrl and opens an app's store page when
 * its cell is tapped. onCreateView binds the grid, starts loadTopApps when NetworkUtils reports a
 * connection, and registers the click listener. loadTopApps rebuilds the shared apps list from the
 * reply and hands it to a new TopAppsAdapter. The click listener reads that same list by position,
 * and openApp tries the store app before the web details page.
 */
package gifts.helsy.new_adspage2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import gifts.helsy.new_adspage2.adapters.TopAppsAdapter;
import gifts.helsy.new_adspage2.model.TopApp;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopAppsFragment extends Fragment {
    /**
     * Rows in grid order. The list is cleared at the start of each load and filled on success, so
     * grid positions index it directly.
     */
    ArrayList<TopApp> apps = new ArrayList<>();
    GridView gridView;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_frag_topapps,container,false);

        gridView = view.findViewById(R.id.gridview);

        context = getContext();
        if (NetworkUtils.isNetworkConnected(getContext())) {
            loadTopApps();
        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In TopApp as filled by loadTopApps, subtitle holds the package name and category
                // holds the app name.
                String appPackage = apps.get(position).getSubtitle();
                String appName = apps.get(position).getCategory();
                openApp(appName, appPackage);
            }
        });


        return view;
    }

    public void loadTopApps() {
        // Cleared before the request is sent, so a failed load leaves the list empty.
        apps.clear();
        RequestParams params = new RequestParams();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(AppConfig.topAppsUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A reply that comes after the user has left the page is dropped.
                if (!isAdded()) { return; }
                JSONArray topAppsJsonArray = null;
                try {
                    // Each entry in top_apps becomes one row. A missing field throws
                    // JSONException, which ends the loop and skips setting the adapter.
                    topAppsJsonArray = response.getJSONArray("top_apps");

                    for (int i = 0; i < topAppsJsonArray.length(); i++) {
                        JSONObject obj = topAppsJsonArray.getJSONObject(i);
                        String name = obj.getString("app_name");
                        String source = obj.getString("category");
                        String subTitle = obj.getString("package_name");
                        String imageUrl = obj.getString("app_banner");
                        String appDownload = obj.getString("nod");
                        Random rand = new Random();
                        // n falls in 130 to 149 and is drawn afresh for each entry, so the count
                        // shown for the same app changes between loads.
                        int n = rand.nextInt(20) + 130;
                        Integer downloads = Integer.parseInt(appDownload) * n;

                        TopApp topApp = new TopApp();
                        topApp.setCategory(name);
                        topApp.setSource(source);
                        topApp.setImageUrl(imageUrl);
                        topApp.setSubtitle(subTitle);
                        // Scale the count by a random factor and round it down to its leading digit
                        String downloadString = downloads + "";
                        // For example, nod 10 with n 137 gives downloads 1370, size 4 and
                        // subString "370". That makes actualDownload 1000, formatted "1000" and
                        // the title "1000+". A single digit leaves subString empty, read as 0.
                        int size = downloadString.length();
                        int sizeM = size - 1;
                        String subString = downloadString.substring(size - sizeM);
                        // Subtracting the trailing digits leaves the leading digit followed by
                        // zeros, for example 2740 minus 740 gives 2000.
                        int actualDownload = (Integer.parseInt(downloadString) - Integer.parseInt("0" + subString));

                        // For a positive count actualDownload keeps the same number of digits as
                        // the original, so the zero-padded width of size changes nothing and 2000
                        // stays "2000".
                        String formatted = String.format("%0" + size + "d", actualDownload);
                        topApp.setTitle(formatted+"+");
                        apps.add(topApp);
                    }
                    // The adapter is built only after every entry parses, over the same apps list
                    // that the click listener reads.
                    TopAppsAdapter adapter = new TopAppsAdapter(getActivity(), apps);
                    gridView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // getContext is null once the fragment is detached, so the toast is skipped in
                // that case.
                if (!isAdded()) { return; }
                Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
            }

        });
    }


    /**
     * The market scheme opens the store app. If no activity handles it, the http details page for
     * the same package is tried instead.
     */
    private void openApp(String appName, String packageName){
        try{
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+packageName)));
        }
        catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }
}

/*
 * Fills a page of app promotion tiles and sends each tap to the store page of the app behind it.
 * onCreateView binds the views and calls loadAds for the top native image. When
 * NetworkUtils.isNetworkConnected reports true it also starts loadHotApps and loadBanner. Their
 * async replies fill appPackages, nativePackage and bannerPackage, and the click listeners read
 * these fields at tap time. A tile tapped before its reply arrives finds a null package and does
 * nothing, while the banner falls back to its preset package. openApp tries the store app first
 * and the web details page second.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.nativead.NativeAdItem;
import com.ads.nativead.NativeAdLoader;
import com.squareup.picasso.Picasso;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotAppsFragment extends Fragment {

    /**
     * Store package names by tile: slots 0 to 3 hold the hot tiles and 4 to 7 the epick tiles,
     * matching the listeners in onCreateView. Each slot stays null until loadHotApps parses its
     * entry.
     */
    public String[] appPackages = new String[8];

    NativeAdLoader nativeAdLoader;

    /**
     * Set true only once onAdsLoaded gets a non-empty list. The native image's tap listener checks
     * it, so nativePackage is read only after it has been assigned.
     */
    private boolean bannerLoaded;

    /**
     * Package of the first native ad item, the one whose image is shown in nativeImage.
     */
    private String nativePackage;
    /**
     * Starts as the preset value from onCreateView and is overwritten by loadBanner's reply. The
     * banner tap uses whichever value is current.
     */
    private String bannerPackage;
    /**
     * Captured in onCreateView and used by openApp to start the store intent.
     */
    private Context context;

    private ImageView nativeImage;
    private TextView bannerDesc;
    private TextView bannerName;
    private ImageView bannerIcon;
    ImageView newAppImage;
    TextView hotMoreText;
    TextView editorsMoreText;
    LinearLayout hotLayout1;
    LinearLayout hotLayout2;
    LinearLayout hotLayout3;
    LinearLayout hotLayout4;
    LinearLayout epickLayout1;
    LinearLayout epickLayout2;
    LinearLayout epickLayout3;
    LinearLayout epickLayout4;
    private LinearLayout bannerLayout;

    ImageView hotImage1;
    ImageView hotImage2;
    ImageView hotImage3;
    ImageView hotImage4;

    ImageView epickImage1;
    ImageView epickImage2;
    ImageView epickImage3;
    ImageView epickImage4;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gift_frag_hot,container,false);

        // Reset on each view creation, so a new view ignores taps on the native image until its
        // own ad load succeeds.
        bannerLoaded=false;
        nativeImage=view.findViewById(R.id.heli_native);
        nativeAdLoader=new NativeAdLoader(getActivity());

        nativeAdLoader.setAdListener(new NativeAdLoader.NativeAdListener() {
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onError(String error) {
                // Load errors from the ad loader are shown as a short toast carrying the loader's
                // message.
                Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdsLoaded(ArrayList<NativeAdItem> adList) {
                // An empty list leaves bannerLoaded false and the image blank, so taps on it stay
                // ignored.
                if (!adList.isEmpty()) {
                    bannerLoaded=true;
                    Picasso.with(getActivity())
                            .load(adList.get(0).getImageUrl())
                            .into(nativeImage);
                    nativePackage = adList.get(0).getPackageName();
                }
            }
        });

        // The listener is registered before this call so that results from the load reach it.
        nativeAdLoader.loadAds(getActivity(),"com.example.adsource");
        nativeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerLoaded)
                nativeAdLoader.openAd(nativePackage);
            }
        });

        bannerPackage = "com.example.bannerapp";

        newAppImage=view.findViewById(R.id.new_app_img);

        hotMoreText=view.findViewById(R.id.more_hot2);
        editorsMoreText=view.findViewById(R.id.miss_more);
        hotLayout1=view.findViewById(R.id.imagehot1);
        hotLayout2=view.findViewById(R.id.imagehot2);
        hotLayout3=view.findViewById(R.id.imagehot3);
        hotLayout4=view.findViewById(R.id.imagehot4);

        epickLayout1=view.findViewById(R.id.imageepick1);
        epickLayout2=view.findViewById(R.id.imageepick2);
        epickLayout3=view.findViewById(R.id.imageepick3);
        epickLayout4=view.findViewById(R.id.imageepick4);
        bannerLayout=view.findViewById(R.id.ll_banner);
        bannerDesc=view.findViewById(R.id.banner_desc);
        bannerName=view.findViewById(R.id.banner_name);
        bannerIcon=view.findViewById(R.id.banner_icon);


        hotImage1=view.findViewById(R.id.hotimg1);
        hotImage2=view.findViewById(R.id.hotimg2);
        hotImage3=view.findViewById(R.id.hotimg3);
        hotImage4=view.findViewById(R.id.hotimg4);


        epickImage1=view.findViewById(R.id.epickimg1);
        epickImage2=view.findViewById(R.id.epickimg2);
        epickImage3=view.findViewById(R.id.epickimg3);
        epickImage4=view.findViewById(R.id.epickimg4);


        // Kept for openApp and read here while the fragment is attached.
        context = getContext();
        // With no connection neither request runs, so every tile keeps a null package and the
        // banner keeps its preset package.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            loadHotApps();
            loadBanner();
        } else {
            Toast.makeText(getContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }

        // The two more links open full-list activities and do not depend on any loaded data.
        hotMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityHotAppsMore.class);
                startActivity(intent);
            }
        });

        editorsMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityEditorsPickMore.class);
                startActivity(intent);
            }
        });

        // Each tile's listener reads its slot at tap time rather than now, so a slot that
        // loadHotApps fills later is picked up without registering the listener again.
        hotLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                      openApp("", appPackages[0]);
            }
        });

        hotLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[1]);
            }
        });

        hotLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[2]);
            }
        });

        hotLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[3]);
            }
        });

        epickLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[4]);
            }
        });

        epickLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[5]);
            }
        });

        epickLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[6]);
            }
        });

        epickLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", appPackages[7]);
            }
        });

        // Uses bannerPackage as it is at tap time, which is the preset one until loadBanner
        // replaces it.
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("", bannerPackage);
            }
        });

        // The zoom animation is set to repeat without end, so the new app image keeps pulsing.
        Animation animZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom);
        animZoomIn.setRepeatCount(Animation.INFINITE);
        newAppImage.startAnimation(animZoomIn);

        return view;
    }
    /**
     * Requests the featured lists from AppConfig.hotFeaturedUrl with empty params. On success it
     * fills the four hot tiles from hot_apps and then the four epick tiles from epicks, storing
     * each package in appPackages by position and loading each banner image with Picasso.
     */
    public void loadHotApps() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(AppConfig.hotFeaturedUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A reply that comes after the user has left the page is dropped.
                    if (!isAdded()) { return; }
                    JSONArray hotAppsJsonArray = null;
                    JSONArray editorsJsonArray = null;
                    try {
                        hotAppsJsonArray = response.getJSONArray("hot_apps");
                        editorsJsonArray = response.getJSONArray("epicks");
                        if (editorsJsonArray == null) {
                            Toast.makeText(getContext(), "Something went Wrong Failed to load some data..!", Toast.LENGTH_LONG).show();
                        }
                        // Entries are read by fixed index. If an array has fewer than four items,
                        // getJSONObject throws JSONException at the first missing one. Tiles
                        // before it stay filled and every later slot stays null, which includes
                        // all the epick slots when hot_apps is the short array.
                        JSONObject obj = hotAppsJsonArray.getJSONObject(0);
                        appPackages[0] = obj.getString("package_name");
                        String appName = obj.getString("app_name");
                        String imageUrl = obj.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl)
                                .into(hotImage1);

                        JSONObject obj1 = hotAppsJsonArray.getJSONObject(1);
                        appPackages[1] = obj1.getString("package_name");
                        String appName1 = obj1.getString("app_name");
                        String imageUrl1 = obj1.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl1)
                                .into(hotImage2);

                        JSONObject obj2 = hotAppsJsonArray.getJSONObject(2);
                        appPackages[2] = obj2.getString("package_name");
                        String appName2 = obj2.getString("app_name");
                        String imageUrl2 = obj2.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl2)
                                .into(hotImage3);

                        JSONObject obj3 = hotAppsJsonArray.getJSONObject(3);
                        appPackages[3] = obj3.getString("package_name");
                        String appName3 = obj3.getString("app_name");
                        String imageUrl3 = obj3.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl3)
                                .into(hotImage4);

                        // Slots 4 to 7 follow the hot tiles in the same order as the epickLayout
                        // listeners.
                        JSONObject objE = editorsJsonArray.getJSONObject(0);
                        appPackages[4] = objE.getString("package_name");
                        String appName4 = objE.getString("app_name");
                        String imageUrl4 = objE.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl4)
                                .into(epickImage1);

                        JSONObject objE1 = editorsJsonArray.getJSONObject(1);
                        appPackages[5] = objE1.getString("package_name");
                        String appName5 = objE1.getString("app_name");
                        String imageUrl5 = objE1.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl5)
                                .into(epickImage2);

                        JSONObject objE2 = editorsJsonArray.getJSONObject(2);
                        appPackages[6] = objE2.getString("package_name");
                        String appName6 = objE2.getString("app_name");
                        String imageUrl6 = objE2.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl6)
                                .into(epickImage3);

                        JSONObject objE3 = editorsJsonArray.getJSONObject(3);
                        appPackages[7] = objE3.getString("package_name");
                        String appName7 = objE3.getString("app_name");
                        String imageUrl7 = objE3.getString("app_banner");
                        Picasso.with(getContext())
                                .load(imageUrl7)
                                .into(epickImage4);
                    } catch (JSONException e) {
                        // Parse errors are only printed, and whatever was set before the failure
                        // stays on screen.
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
     * Fetches the banner from AppConfig.bannerAdUrl and shows the first entry of bannerads. Its
     * package replaces bannerPackage, and its name, description and icon fill the banner views.
     */
    public void loadBanner(){
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(AppConfig.bannerAdUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (!isAdded()) { return; }
                JSONArray bannerJsonArray = null;
                try {
                    bannerJsonArray = response.getJSONArray("bannerads");
                    JSONObject obj = bannerJsonArray.getJSONObject(0);
                    // The package is stored before the text and icon are set. A reply missing a
                    // later field therefore still retargets the banner tap, while the views keep
                    // their old content.
                    bannerPackage = obj.getString("app_package");
                    String appName = obj.getString("app_name");
                    String appDesc = obj.getString("app_desc");
                    String appIcon = obj.getString("app_icon");
                    bannerDesc.setText(appDesc);
                    bannerName.setText(appName);
                    Picasso.with(getContext())
                            .load(appIcon)
                            .into(bannerIcon);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Same detach check as onSuccess. On failure bannerPackage keeps its preset value.
                if (!isAdded()) { return; }
                Toast.makeText(getContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
            }

        });
    }


    /**
     * Builds a store details URI from the package name. The market scheme is tried first, and if
     * no activity can handle it the ActivityNotFoundException leads to the same details page over
     * http.
     */
    private void openApp(String appName, String packageName){
         // A tile whose app has not been loaded has no package yet, so the tap does nothing.
         if (packageName == null) { return; }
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

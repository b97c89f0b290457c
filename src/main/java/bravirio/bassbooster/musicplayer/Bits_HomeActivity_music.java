/*
 * Runs the fullscreen home screen. onCreate starts push notifications and Unity Ads, posts the
 * package name over HTTP on the first launch only, and applies custom fonts. When
 * AdConfig.adsEnabled is set, it also loads a native ad and an AdMob interstitial. The trending
 * button shows the interstitial if one is loaded, and the interstitial's close listener then opens
 * AdsMainActivity according to adMode. Ad SDK callbacks write the shared fields adReady, clickUrl
 * and unityZone, which the click handler and onResume read later.
 */
package bravirio.bassbooster.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravirio.bassbooster.musicplayer.misc.utils.UiUtils;
import bravirio.bassbooster.musicplayer.ui.activities.MainActivity;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nativeads.loader.NativeAdHelper;
import com.nativeads.loader.NativeAdItem;
import com.nativeads.loader.NativeAdLoader;
import com.onesignal.OneSignal;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.unity3d.ads.misc.Utilities;
import com.unity3d.ads.properties.SdkProperties;

import gifts.helsy.new_adspage2.AdsMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Each ad SDK reports back through callbacks that set fields on this activity. Button handlers and
 * onResume act only after those fields say an ad is available.
 */
public class Bits_HomeActivity_music extends AppCompatActivity {
    /**
     * Created in onCreate and used again in every onResume, which always runs after onCreate.
     */
    NativeAdLoader adManager;

    /**
     * Shows the first native ad image. A tap opens clickUrl, but only after adReady becomes true.
     */
    private ImageView nativeAdImage;
    /**
     * Set from the first item of a non-empty native ad batch and opened when the native ad image
     * is tapped.
     */
    private String clickUrl;
    private InterstitialAd adMobInterstitial;

    /**
     * Preference key whose boolean records that the install has already been reported. It is
     * stored in the preferences file named after the package.
     */
    private static String installPrefKey = "install_pref_infius";
    /**
     * True for two seconds after the first back press. A second press within that window lets the
     * activity finish.
     */
    boolean backPressed = false;
    /**
     * Chooses what the interstitial's onAdClosed does. Modes 2 and 3 open AdsMainActivity, and
     * mode 1 does nothing extra. The trending button sets it to 3 before showing the ad.
     */
    int adMode;
    private NativeAdHelper nativeAdHelper;
    /**
     * Stays false until a non-empty native ad batch arrives, so a tap on the placeholder image
     * does nothing.
     */
    private boolean adReady;

    private com.facebook.ads.InterstitialAd interstitialAd;
    private Context appContext;
    private Activity hostActivity;
    private final String unityGameId = "YOUR_UNITY_GAME_ID"; // replace with your Unity Game ID


    /**
     * Null until onUnityAdsReady reports one of the three accepted zone names. After that it holds
     * the most recently reported accepted zone.
     */
    private String unityZone;
    @Override
    protected void onResume() {
        super.onResume();

        // Requests a fresh native ad batch on every resume. Results arrive through
        // nativeAdListener only if AdConfig.adsEnabled was set in onCreate, because the listener
        // is registered only there.
        adManager.loadAds(this,"bravirio.bassbooster.musicplayer");

        // Shows a Unity ad only after the SDK is initialized and the remembered zone has content
        // ready.
        if(SdkProperties.isInitialized() && UnityAds.isReady(unityZone)) {
            UnityAds.show(this, unityZone);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bits_main_home_music);

        OneSignal.startInit(this).init();
        // Must be assigned before checkFirstLaunch runs, because that method reads preferences
        // through appContext.
        appContext = this;
        hostActivity = this;

        // The same listener is passed to setListener and initialize. Its ready callback is the
        // only place unityZone gets set.
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);

        UnityAds.setDebugMode(true);
        UnityAds.initialize(this, unityGameId, unityAdsListener);

// checkFirstLaunch returns false only while the stored flag is unset. So the count is sent on the
// first launch, and every later launch skips it because the flag is then true.
if(!checkFirstLaunch())

{


    // The network call runs on a background thread, because a blocking HTTP request on the UI
    // thread would fail or freeze the screen.
    new DownloadCountTask().execute();

}
        TextView textView = findViewById(R.id.tv_text);
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "UbuntuTitle.ttf");

        txt1.setTypeface(myTypeFace);
        txt2.setTypeface(myTypeFace);

        myTypeFace = Typeface.createFromAsset(getAssets(),	"fonts/main_fn.ttf");
        textView.setTypeface(myTypeFace);


        UiUtils.init(this);


        adReady = false;
        nativeAdImage = findViewById(R.id.heli_native);
        // Uses the application context so the loader does not hold this activity.
        adManager = new NativeAdLoader(getApplicationContext());
        nativeAdHelper = new NativeAdHelper(this);

        if (AdConfig.adsEnabled) {
             // nativeAdListener is a field initializer, so it already exists when onCreate
             // registers it here.
             adManager.setListener(nativeAdListener);
             adManager.loadAds(this,"bravirio.bassbooster.musicplayer");


            nativeAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before any ad has loaded are ignored, because clickUrl is still null
                    // then.
                    if (adReady) { adManager.openClickUrl(clickUrl); }
                }
            });

             nativeAdHelper.setCallback(new NativeAdHelper.Callback() {
                 @Override
                 public void onResult(String result) {
                 }
             });
        }


        // Created even when ads are disabled, because the trending button calls isLoaded on it in
        // every case. Without an ad unit or a load, isLoaded stays false and the button opens
        // AdsMainActivity directly.
        adMobInterstitial = new InterstitialAd(this);

        if (AdConfig.adsEnabled) {


            adMobInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // onAdClosed runs only after the interstitial has been shown and then
                    // dismissed. Navigation for modes 2 and 3 waits for that point, so the ad is
                    // never covered by the new screen.
                    if(adMode == 1){
                    }
                    if(adMode == 2){
                        Intent intent = new Intent(getApplicationContext(), AdsMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        requestAdMobInterstitial();
                    }
                    if(adMode == 3){
                        Intent intent = new Intent(getApplicationContext(), AdsMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        requestAdMobInterstitial();
                    }


                            // Starts loading the next interstitial after every close, so a later
                            // tap can show an ad again.
                            requestAdMobInterstitial();



                }

                @Override
                public void b() {

                }
            });



            // Starts the first load here, so that by the time the user taps trending, isLoaded may
            // already be true.
            requestAdMobInterstitial();
        }


        RelativeLayout btn_AllAudio = findViewById(R.id.btn_allaudio);
        btn_AllAudio.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities
                // above it, instead of stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });





        RelativeLayout btn_Trending= findViewById(R.id.btn_trending);
        btn_Trending.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Set before show(), because onAdClosed reads it to decide where to go after the
                // ad.
                adMode = 3;

                // Shows the loaded AdMob interstitial, whose listener opens AdsMainActivity when it
                // closes. Without one, AdsMainActivity opens directly.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AdsMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                }






            }
        });


    }

    @Override
    public void onBackPressed() {

        // On the second press within the window, the default handler finishes the activity.
        if (backPressed) {
            super.onBackPressed();
        } else {

            backPressed = true;

            Toast.makeText(this, "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
            // The Handler binds to the main looper here, so the reset runs on the UI thread after
            // 2000 ms.
            new Handler()
                    .postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            backPressed = false;
                        }
                    }, 2000);
        }
    }


    /**
     * Returns the flag as it was before this call and then sets it. For example, the first call
     * returns false and stores true, and every later call returns true. The name suggests the
     * opposite meaning, so callers must follow the return value.
     */
    private boolean checkFirstLaunch() {
        SharedPreferences appPref = appContext.getSharedPreferences(
                appContext.getPackageName(), Context.MODE_PRIVATE);
        boolean isFirstLaunch = appPref.getBoolean(installPrefKey, false);
        if (!isFirstLaunch) {
            // commit writes synchronously, so the flag is on disk before the caller decides
            // whether to send the count.
            appPref.edit().putBoolean(installPrefKey, true).commit();

        }
        return isFirstLaunch;
    }

    /**
     * Holds the server's reply body. It is written on the background thread and stays empty if the
     * request throws.
     */
    String downloadResponse = "";

    /**
     * Exists only to move sendDownloadCount off the UI thread. The pre and post hooks add nothing
     * beyond the defaults.
     */
    private class DownloadCountTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            sendDownloadCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Posts a form-encoded body with one field holding the package name, and stores the response
     * text. Protocol and I/O errors are ignored, so a failed report is neither retried nor
     * surfaced.
     */
    private void sendDownloadCount() {

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                "http://counter.example/prank_adservice/updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename",
                    appContext.getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            downloadResponse = EntityUtils.toString(response.getEntity());


        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Releases the client's connections whether the request succeeded or threw.
            httpclient.getConnectionManager().shutdown();
        }

    }

    /**
     * loadAd is asynchronous. isLoaded turns true only after the ad arrives, so a tap that comes
     * earlier falls through to opening AdsMainActivity directly.
     */
    private void requestAdMobInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        adMobInterstitial.loadAd(adRequest);

    }

    NativeAdLoader.NativeAdListener nativeAdListener = new NativeAdLoader.NativeAdListener() {
        @Override
        public void onError(String error) {

        }

        @Override
        public void onInfo(String message) {

        }

        @Override
        public void onAdsLoaded(ArrayList<NativeAdItem> arrayList) {
            // An empty batch leaves adReady false and the image unchanged, so taps stay ignored.
            if (!arrayList.isEmpty()) {

                nativeAdHelper.notifyAdsLoaded();

                adReady = true;
                // Only the first item is used. Picasso loads the image asynchronously into the
                // view, while clickUrl is set immediately.
                Picasso.with(getApplicationContext()).load(arrayList.get(0).getImageUrl()).into(nativeAdImage);
                clickUrl = arrayList.get(0).getClickUrl();

            }
        }
    };


    /**
     * Every callback only logs, except onUnityAdsReady, which also records which zone onResume may
     * show.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override

        public void onUnityAdsReady(final String zone) {
            DeviceLog.debug("onUnityAdsReady: " + zone);

            // The callback may arrive off the UI thread, so unityZone is written on the UI thread,
            // where onResume reads it.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only these three zone names are remembered. Any other ready zone is ignored
                    // and leaves unityZone unchanged.
                    switch (zone) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                            unityZone = zone;
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zone) {
            DeviceLog.debug("onUnityAdsStart: " + zone);
        }

        @Override
        public void onUnityAdsFinish(String zone, UnityAds.FinishState state) {
            DeviceLog.debug("onUnityAdsFinish: " + zone + " - " + state);

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
        }
    }
}

/*
 * Runs the app's home screen, which routes buttons to the wallpaper picker, settings, sharing,
 * rating, more apps and the privacy page, and shows a banner and an ad grid. onCreate sets up the
 * full-screen layout, constructs AdsServiceHost and an AdsGridLoader from the host's service,
 * wires the buttons, initializes MobileAds and then loads the banner. onClick dispatches on the
 * view id. onAdsLoaded is the AdsGridListener callback that reveals and fills the ad grid with the
 * items it receives.
 */
package pelrotia.theme.clock.mountains;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import pelrotia.theme.clock.AdsGridServiceUtils.AdsGridAdapter;
import pelrotia.theme.clock.AdsGridServiceUtils.AdsGridItem;
import pelrotia.theme.clock.AdsGridServiceUtils.AdsGridLoader;
import pelrotia.theme.clock.AdsGridServiceUtils.AppPromoHelper;
import pelrotia.theme.clock.util.FontHelper;

public class MainActivity extends Activity
        implements View.OnClickListener, AdsGridLoader.AdsGridListener {

    TextView titleView;
    Activity activity;
    TextView privacyPolicyView;
    LinearLayout moreAppsButton;
    LinearLayout setWallpaperButton;
    LinearLayout settingsButton;
    LinearLayout rateAppButton;
    LinearLayout shareAppButton;
    FontHelper fontHelper;
    AdsGridLoader adsGridLoader;
    GridView adsGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // The activity is kept in a field so the click handler and the grid listener can pass it
        // to the helpers.
        activity = this;
        // The host is constructed first, and the next line reads AdsServiceHost.instance, so these
        // two lines must stay in this order.
        new AdsServiceHost(activity);
        adsGridLoader = new AdsGridLoader(activity, AdsServiceHost.instance.getService());
        initViews();
        // MobileAds is initialized with the app id before loadBannerAd builds and requests the
        // banner.
        MobileAds.initialize(this, AppConstants.ADMOB_APP_ID);
        loadBannerAd();
    }

    public void loadBannerAd() {
        AdView adViewAdmob = new AdView(this);
        adViewAdmob.setAdSize(AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId(AppConstants.BANNER_AD_UNIT_ID);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        adContainer.addView(adViewAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);
    }

    private void initViews() {
        fontHelper = new FontHelper(activity);
        titleView = (TextView)findViewById(R.id.txtActionBarTitle);
        privacyPolicyView = (TextView) findViewById(R.id.txtPrivacyPolicy);
        moreAppsButton = (LinearLayout) findViewById(R.id.btnMoreApp);
        setWallpaperButton = (LinearLayout) findViewById(R.id.btnSetWallpaper);
        settingsButton = (LinearLayout) findViewById(R.id.btnSettings);
        rateAppButton = (LinearLayout) findViewById(R.id.btnRateApp);
        shareAppButton =  (LinearLayout) findViewById(R.id.btnShareApp);
        adsGrid = (GridView) findViewById(R.id.ads_gridview);
        moreAppsButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        // The title view is looked up but gets no listener. The five buttons and the privacy text
        // share this activity's onClick.
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The package name is read up front, but only the share branch uses it.
        String packageName = activity.getPackageName();
        int i = v.getId();
        // The first three ids are matched with an if chain. All other ids fall through to the
        // switch below, where unknown ids are ignored.
        if (i == R.id.btnMoreApp) {
            AppPromoHelper.showMoreApps(activity);
        } else if (i == R.id.btnRateApp) {
            AppPromoHelper.rateApp(activity);
        } else if (i == R.id.txtPrivacyPolicy) {
            Uri uri = Uri.parse(AppConstants.PRIVACY_POLICY_URL);
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(privacyIntent);
        } else {
            switch (v.getId()) {
                case R.id.btnSetWallpaper:
                    try {
                        // This asks the system's live-wallpaper chooser to preselect
                        // MyWallpaperService. Devices with nothing that handles this action throw
                        // ActivityNotFoundException, and the catch opens SetWallpaperActivity
                        // instead.
                        Intent intent = new Intent(
                                WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(this, MyWallpaperService.class));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(this,
                                SetWallpaperActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.btnSettings:
                    startActivity(new Intent(this, SettingsActivity.class));
                    break;
                case R.id.btnShareApp:
                    // The package name is joined straight onto STORE_URL with no separator, so
                    // that constant has to end exactly where the package name begins.
                    String shareContent = "Check out \"" + getResources().getString(R.string.music) + "\" - " + AppConstants.STORE_URL + packageName;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                    // Setting the type to text/plain limits the share chooser to apps that accept
                    // plain text.
                    intent.setType("text/plain");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdsLoaded(final ArrayList<AdsGridItem> items) {
        // A null list changes nothing, so layoutGrids keeps the visibility the layout gave it. An
        // empty list still shows the section, just with no cells.
        if(items != null) {
            RelativeLayout layoutGrids = (RelativeLayout) findViewById(R.id.layoutGrids);
            layoutGrids.setVisibility(View.VISIBLE);
            AdsGridAdapter gridAdapter = new AdsGridAdapter(activity,
                    R.layout.ads_griditem, items);
            adsGrid.setAdapter(gridAdapter);
            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // The tapped index i refers to the same list given to the adapter, so
                    // items.get(i) is the entry shown in that cell.
                    AdsGridItem item = items.get(i);
                    String url = item.getUrl();
                    AppPromoHelper.openUrl(activity, url);
                }
            });
        }
    }
}

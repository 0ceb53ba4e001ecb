/*
 * Robolectric tests of the home screen and the screens it opens. Each test starts MainActivity
 * through its full startup, clicks a view, then takes the intent that Robolectric recorded as the
 * next started one and asserts its action, data or target class. Together they cover the
 * fullscreen layout and banner; the share, rate, more-apps and privacy links; the wallpaper
 * preview and its fallback; the settings buttons; and the promo grid, fed by a local HTTP server.
 */
package pelrotia.theme.clock.mountains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE_LINK = AppConstants.STORE_URL + "pelrotia.theme.clock.mountains";

    private MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads its own; it
        // gives null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenIsFullscreenWithoutTitleAndShowsButtonsAndBanner() {
        MainActivity activity = start();
        // The launcher intent comes from the manifest, so this checks that MainActivity is the
        // entry point.
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A nonzero result of the AND means the fullscreen bit is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        for (int id : new int[] {R.id.btnSetWallpaper, R.id.btnSettings, R.id.btnShareApp,
                R.id.btnRateApp, R.id.btnMoreApp, R.id.txtPrivacyPolicy}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The banner is added in code as the first child of the adView container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void shareRateMoreAppsAndPrivacyPolicyOpenTheirPages() {
        MainActivity activity = start();
        Intent share = click(activity, R.id.btnShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Expected text: Check out "<music string>" - <store link>.
        assertEquals("Check out \"" + activity.getString(R.string.music) + "\" - " + STORE_LINK,
                share.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = click(activity, R.id.btnRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_LINK), rate.getData());
        // Only the prefix is checked, so the developer id can change.
        assertTrue(click(activity, R.id.btnMoreApp).getDataString()
                .startsWith("https://play.google.com/store/apps/developer?id="));
        assertEquals(Uri.parse(AppConstants.PRIVACY_POLICY_URL),
                click(activity, R.id.txtPrivacyPolicy).getData());
    }

    @Test
    public void setWallpaperOpensThePreviewElseTheFallbackAndItsChooser() {
        MainActivity activity = start();
        Intent preview = click(activity, R.id.btnSetWallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, MyWallpaperService.class), preview
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // From here, Robolectric throws ActivityNotFoundException for intents no activity
        // resolves. The preview intent then fails, and the fallback screen is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent fallback = click(activity, R.id.btnSetWallpaper);
        assertEquals(SetWallpaperActivity.class.getName(), fallback.getComponent().getClassName());
        // Switched off again so the chooser intent is recorded rather than thrown.
        shadowOf(activity.getApplication()).checkActivities(false);
        SetWallpaperActivity setWallpaper =
                Robolectric.buildActivity(SetWallpaperActivity.class, fallback).setup().get();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                click(setWallpaper, R.id.btnOpenChooser).getAction());
    }

    @Test
    public void settingsOpensTheFourSelectionScreensAndBackCloses() {
        Intent intent = click(start(), R.id.btnSettings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings =
                Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("Settings",
                ((TextView) settings.findViewById(R.id.txtActionBarTitle)).getText().toString());
        // buttons[i] must open screens[i]; the two arrays pair by index.
        int[] buttons = {R.id.btnBackground, R.id.btnClock, R.id.btnDigit, R.id.btnHands};
        Class<?>[] screens = {BackgroundSelectionActivity.class, ClockSelectionActivity.class,
                DigitSelectionActivity.class, HandsSelectionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(),
                    click(settings, buttons[i]).getComponent().getClassName());
        }
        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void adsGridShowsTheFeedItemsAndOpensATappedOne() throws Exception {
        Uri feed = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ads_feed_url));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", feed.getPort()), 0);
        server.createContext(feed.getPath(), exchange -> {
            byte[] body = ("[{\"name\": \"Forest\", \"url\": \"https://example.com/forest\"},"
                    + " {\"name\": \"Ocean\", \"url\": \"https://example.com/ocean\"}]").getBytes();
            // Passing the body length sends a Content-Length header for the two-item array.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = startAndLoadAds();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGrids).getVisibility());
            GridView grid = activity.findViewById(R.id.ads_gridview);
            // One tile per feed entry.
            assertEquals(2, grid.getAdapter().getCount());
            // Child 1 is the second tile, which exists because startAndLoadAds ran the layout.
            TextView tile = (TextView) grid.getChildAt(1);
            assertEquals("Ocean", tile.getText().toString());
            // Position 1 and id 1 select the Ocean item, whose url the activity should open.
            grid.performItemClick(tile, 1, 1);
            assertEquals(Uri.parse("https://example.com/ocean"),
                    shadowOf(activity).getNextStartedActivity().getData());
        } finally {
            // Stopped before the last check, so that load fails.
            server.stop(0);
        }
        // With no server, the loader reports null and the promo grid area is hidden.
        assertEquals(View.GONE, startAndLoadAds().findViewById(R.id.layoutGrids).getVisibility());
    }

    /** Starts the home screen and runs the loader's report, once posted, and the layout that follows it. */
    private MainActivity startAndLoadAds() throws InterruptedException {
        MainActivity activity = start();
        // Robolectric keeps posted tasks queued on the main looper. This waits up to 100 x 50 ms =
        // 5 s until the loader thread has posted its report, and stops early once the looper is no
        // longer idle.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // Runs the queued onAdsLoaded call and any layout it triggers.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return activity;
    }
}

/*
 * Static helpers that wrap a web address in an ACTION_VIEW intent and start it from the given
 * activity, opening this app's store page, the developer's apps page or a promo link in whichever
 * app handles it.
 */
package pelrotia.theme.clock.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import pelrotia.theme.clock.mountains.AppConstants;

/**
 * Opens store pages and promo links in whatever app handles them.
 */
public class AppPromoHelper {
    private static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=Pelrotia";

    public static void rateApp(Activity activity) {
        // The app's own store page: STORE_URL plus the package name, such as
        // details?id=pelrotia.theme.clock.mountains.
        openUrl(activity, AppConstants.STORE_URL + activity.getPackageName());
    }

    public static void showMoreApps(Activity activity) {
        openUrl(activity, MORE_APPS_URL);
    }

    public static void openUrl(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

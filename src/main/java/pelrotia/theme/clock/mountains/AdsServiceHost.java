package pelrotia.theme.clock.mountains;

import android.app.Activity;

/**
 * Holds what AdsGridLoader needs to reach the promo feed. The latest one created is instance.
 */
public class AdsServiceHost {
    public static AdsServiceHost instance;
    private final Activity activity;

    public AdsServiceHost(Activity activity) {
        this.activity = activity;
        // Each new host replaces instance, which then keeps that host's activity referenced.
        instance = this;
    }

    /** The promo feed's address, from the string resource ads_feed_url. */
    public String getService() {
        return activity.getString(R.string.ads_feed_url);
    }
}

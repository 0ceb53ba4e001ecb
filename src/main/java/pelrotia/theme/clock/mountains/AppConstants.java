package pelrotia.theme.clock.mountains;

/**
 * Ad ids and web addresses. The ad ids are the ad SDK's public test ids.
 */
public class AppConstants {
    public static final String ADMOB_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    /**
     * MainActivityTest expects the privacy link to open exactly this address.
     */
    public static final String PRIVACY_POLICY_URL = "https://example.com/privacy-policy";
    /** The store link of an app is this address followed by its package name. */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
}

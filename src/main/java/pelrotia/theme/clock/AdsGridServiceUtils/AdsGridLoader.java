package pelrotia.theme.clock.AdsGridServiceUtils;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches the promo feed, a JSON list of name and url, off the main thread and reports its items
 * on the main thread to the activity, which implements AdsGridListener. On any failure it reports
 * null.
 */
public class AdsGridLoader {

    public interface AdsGridListener {
        void onAdsLoaded(ArrayList<AdsGridItem> items);
    }

    /**
     * Loading starts at construction. The activity must implement AdsGridListener, or the cast
     * throws ClassCastException on the main thread.
     */
    public AdsGridLoader(final Activity activity, final String service) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AdsGridItem> items = load(service);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AdsGridListener) activity).onAdsLoaded(items);
                    }
                });
            }
        }).start();
    }

    private static ArrayList<AdsGridItem> load(String service) {
        // Any failure gives null rather than a partial list: a bad address, a network error,
        // malformed JSON, or an entry without name or url.
        try (InputStream in = new URL(service).openStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // throws here and so reports null.
            JSONArray feed = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            ArrayList<AdsGridItem> items = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                JSONObject item = feed.getJSONObject(i);
                items.add(new AdsGridItem(item.getString("name"), item.getString("url")));
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }
}

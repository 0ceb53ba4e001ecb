package pelrotia.theme.clock.AdsGridServiceUtils;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each item's name in the TextView that layoutId inflates.
 */
public class AdsGridAdapter extends ArrayAdapter<AdsGridItem> {

    public AdsGridAdapter(Activity activity, int layoutId, ArrayList<AdsGridItem> items) {
        // ArrayAdapter puts each item's toString(), the name, in the layout's root, which must be
        // a TextView or getView throws.
        super(activity, layoutId, items);
    }
}

package pelrotia.theme.clock.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The titles' typeface, from the font file in assets.
 */
public class FontHelper {
    private final Context context;

    public FontHelper(Context context) {
        this.context = context;
    }

    public Typeface getTypeface() {
        // Each call reads the font file again. A missing file throws RuntimeException.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }
}

package pelrotia.theme.clock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Decodes image files from the app's assets and keeps each bitmap by its file name.
 */
public class ImageLoader {
    /**
     * Entries are never removed, so every decoded bitmap stays held as long as this loader.
     */
    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    /** The bitmap already held for this file, or null. */
    public Bitmap getBitmap(String fileName) {
        return bitmaps.get(fileName);
    }

    public void loadBitmap(ImageView imageView, String fileName) {
        imageView.setImageBitmap(loadBitmap(imageView.getContext(), fileName));
    }

    /** Decodes the file and keeps it; null when it can't be read. */
    public Bitmap loadBitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream gives null for data it can't decode, and that null is stored too.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            bitmaps.put(fileName, bitmap);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}

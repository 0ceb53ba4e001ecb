/*
 * Checks all four selection screens with one routine. Each screen must list one tile per file in
 * its array, show the decoded asset on a tile, store the tapped tile's index and close. Opened
 * again, each screen must close on Back without changing the stored index.
 */
package pelrotia.theme.clock.mountains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.ToIntFunction;

import pelrotia.theme.clock.util.SelectionStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionActivitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SelectionStore store = new SelectionStore(context);

    @Test
    public void eachScreenShowsItsFilesAndStoresTheTappedIndexOrNothingOnBack() throws IOException {
        // Set to true first, so the check below shows that choosing a background writes false.
        store.setCustomBackground(true);
        check(BackgroundSelectionActivity.class, BackgroundSelectionActivity.backgroundFiles,
                SelectionStore::getBackground);
        // Mode 0 is MODE_PRIVATE. The default true lets the check pass only when false was
        // actually stored.
        assertFalse(context.getSharedPreferences("selection", 0).getBoolean("customBackground", true));
        check(ClockSelectionActivity.class, ClockSelectionActivity.clockFiles, SelectionStore::getClock);
        check(DigitSelectionActivity.class, DigitSelectionActivity.digitFiles, SelectionStore::getDigit);
        check(HandsSelectionActivity.class, HandsSelectionActivity.handsFiles, SelectionStore::getHands);
    }

    private void check(Class<? extends Activity> screen, String[] files,
            ToIntFunction<SelectionStore> stored) throws IOException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        GridView grid = activity.findViewById(R.id.cardList);
        assertEquals(files.length, grid.getAdapter().getCount());
        // The fourth tile, so each array needs at least four files.
        ImageView tile = (ImageView) grid.getChildAt(3);
        try (InputStream in = context.getAssets().open(files[3])) {
            // sameAs compares size, config and pixels, so the tile must show the undecorated
            // asset.
            assertTrue(((BitmapDrawable) tile.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
        }
        // A click on the tile view itself, so the screen must listen on each item view.
        tile.performClick();
        assertEquals(3, stored.applyAsInt(store));
        assertTrue(activity.isFinishing());

        // A fresh screen; Back must leave the 3 stored above in place.
        Activity again = Robolectric.buildActivity(screen).setup().get();
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
        assertEquals(3, stored.applyAsInt(store));
    }
}

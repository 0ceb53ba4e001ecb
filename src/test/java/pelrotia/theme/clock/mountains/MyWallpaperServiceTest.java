/*
 * Native-graphics Robolectric tests of ClockEngine. paint() is called directly on a bitmap-backed
 * canvas with a fixed time and stored indexes, and single pixels are compared with pixels decoded
 * from the asset files. A second test checks that the one-second redraw is queued on the main
 * looper only while the wallpaper is visible.
 */
package pelrotia.theme.clock.mountains;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Calendar;

import pelrotia.theme.clock.util.SelectionStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {
    private final MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
    private final MyWallpaperService.ClockEngine engine =
            (MyWallpaperService.ClockEngine) service.onCreateEngine();
    /**
     * Uses the same preferences file as the engine, so the values set here are the ones it paints.
     */
    private final SelectionStore store = new SelectionStore(service);

    /** Paints a 100 x 200 surface: the dial spans 10..90 across and 60..140 down. */
    private Bitmap paint(int hour, int minute) {
        Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Calendar time = Calendar.getInstance();
        // HOUR_OF_DAY 0 gives Calendar.HOUR 0, so both hands point to 12; 6 gives HOUR 6.
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        engine.paint(new Canvas(bitmap), time);
        return bitmap;
    }

    private int assetPixel(String fileName, int x, int y) throws IOException {
        try (InputStream in = service.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in).getPixel(x, y);
        }
    }

    @Test
    public void enginePaintsTheStoredBackgroundDialAndHandsAtTheGivenTime() throws IOException {
        // By the selection screens' arrays, indexes 5, 10 and 2 are expected to name bg6.jpg,
        // dial12.png and hands3.png.
        store.setBackground(5);
        store.setClock(10);
        store.setHands(2);
        // At 12:00 both hands point up, so the dial shows below its centre.
        Bitmap noon = paint(0, 0);
        assertEquals(assetPixel("bg6.jpg", 0, 0), noon.getPixel(0, 0));
        // Surface point (50, 120) is (40, 60) into the 80-px dial, i.e. 0.5 and 0.75 of it. On a
        // 128-px image that is (64, 96).
        assertEquals(assetPixel("dial12.png", 64, 96), noon.getPixel(50, 120));
        // At 6:30 the hands cover that point.
        assertEquals(assetPixel("hands3.png", 64, 32), paint(6, 30).getPixel(50, 120));

        store.setClock(9);
        // Changing only the clock index changes the dial pixel.
        assertEquals(assetPixel("dial10.png", 64, 96), paint(0, 0).getPixel(50, 120));
    }

    @Test
    public void engineRepaintsEverySecondOnlyWhileVisible() {
        engine.onVisibilityChanged(true);
        // The paused looper clock does not advance, so the next task is exactly 1000 ms from now.
        assertEquals(SystemClock.uptimeMillis() + 1000,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        engine.onVisibilityChanged(false);
        // Duration.ZERO means nothing is queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}

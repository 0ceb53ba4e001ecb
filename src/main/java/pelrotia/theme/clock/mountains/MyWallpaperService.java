/*
 * Paints the clock wallpaper. Each frame draws the stored background stretched over the surface,
 * then the dial and digit images into a centred square whose side is 0.8 of the shorter edge, then
 * the one hands image twice, turned for the hour and for the minute. Drawing starts when the
 * engine becomes visible and posts itself again one second later for as long as it stays visible.
 * Hiding the wallpaper or destroying its surface removes the pending redraw. Each bitmap is
 * decoded once and then reused from the engine's ImageLoader.
 */
package pelrotia.theme.clock.mountains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import pelrotia.theme.clock.util.ImageLoader;
import pelrotia.theme.clock.util.SelectionStore;

/**
 * The live wallpaper: the chosen background, dial, digits and hands at the current time, painted
 * every second while visible. Stored indexes map to files through the selection screens' arrays.
 */
public class MyWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    class ClockEngine extends Engine {
        /**
         * Created without a looper, so it posts to the looper of the thread that builds the
         * engine; the test finds the redraw on the main looper.
         */
        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private final SelectionStore selectionStore = new SelectionStore(MyWallpaperService.this);
        private final ImageLoader imageLoader = new ImageLoader();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        /**
         * Set by onVisibilityChanged and cleared when the surface goes; draw() posts the next
         * frame only while it is true.
         */
        private boolean visible;

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                draw();
            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag as well as removing the callback stops any later draw() from
            // posting a new frame.
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas gives null while the surface is not ready; that frame is then skipped,
            // but the one-second loop still goes on.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    paint(canvas, Calendar.getInstance());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing before posting keeps at most one drawRunner queued, even when
            // onVisibilityChanged calls draw() while one is already waiting.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                handler.postDelayed(drawRunner, 1000);
            }
        }

        void paint(Canvas canvas, Calendar time) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            canvas.drawBitmap(bitmap(BackgroundSelectionActivity.backgroundFiles[selectionStore.getBackground()]),
                    null, new Rect(0, 0, width, height), paint);
            // On a 100 x 200 surface the radius is 40, so the dial spans 10..90 across and 60..140
            // down.
            float radius = Math.min(width, height) * 0.4f;
            RectF dial = new RectF(width / 2f - radius, height / 2f - radius,
                    width / 2f + radius, height / 2f + radius);
            canvas.drawBitmap(bitmap(ClockSelectionActivity.clockFiles[selectionStore.getClock()]), null, dial, paint);
            canvas.drawBitmap(bitmap(DigitSelectionActivity.digitFiles[selectionStore.getDigit()]), null, dial, paint);
            Bitmap hands = bitmap(HandsSelectionActivity.handsFiles[selectionStore.getHands()]);
            // Fractional minutes let the hands move smoothly: 30 min 30 s gives 30.5.
            float minutes = time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60f;
            // Calendar.HOUR runs 0..11, at 30 degrees per hour plus the minutes' share; 6:30 gives
            // (6 + 0.5) * 30 = 195 degrees. The 0.6 scale, taken about the dial's centre, makes
            // the hour hand shorter.
            drawHand(canvas, hands, dial, (time.get(Calendar.HOUR) + minutes / 60) * 30, 0.6f);
            // 6 degrees per minute, so 30 minutes gives 180 and the hand points straight down. It
            // is drawn after the hour hand, so it lies on top.
            drawHand(canvas, hands, dial, minutes * 6, 1f);
        }

        /** Draws the hands image, which points to 12, turned by degrees and shrunk by length. */
        private void drawHand(Canvas canvas, Bitmap hands, RectF dial, float degrees, float length) {
            // save and restore confine the rotate and scale to this one hand.
            canvas.save();
            canvas.rotate(degrees, dial.centerX(), dial.centerY());
            canvas.scale(length, length, dial.centerX(), dial.centerY());
            canvas.drawBitmap(hands, null, dial, paint);
            canvas.restore();
        }

        /**
         * Looks in the cache first. A file that fails to load is not kept, so it is read again on
         * the next frame.
         */
        private Bitmap bitmap(String fileName) {
            Bitmap bitmap = imageLoader.getBitmap(fileName);
            return bitmap != null ? bitmap : imageLoader.loadBitmap(MyWallpaperService.this, fileName);
        }
    }
}

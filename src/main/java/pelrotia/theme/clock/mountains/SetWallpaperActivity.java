package pelrotia.theme.clock.mountains;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when nothing handles the live-wallpaper preview: it tells the user to pick the clock from
 * the system's live-wallpaper list, and its button opens that list.
 */
public class SetWallpaperActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        findViewById(R.id.btnOpenChooser).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The system list opens, and the user still has to pick this wallpaper from it.
        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}

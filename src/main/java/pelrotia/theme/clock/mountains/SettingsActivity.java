/*
 * Shows a fullscreen window with no title bar. Its title text is set to Settings in the assets
 * typeface. Back closes the screen, and each of the other four buttons starts one selection screen
 * on top of it: background, clock, digit or hands.
 */
package pelrotia.theme.clock.mountains;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import pelrotia.theme.clock.util.FontHelper;

/**
 * Opens the four selection screens. It is also the live wallpaper's settings screen.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        TextView titleTextView = (TextView)findViewById(R.id.txtActionBarTitle);
        titleTextView.setText("Settings");
        // FontHelper reads the font asset again on each getTypeface call.
        titleTextView.setTypeface(new FontHelper(this).getTypeface());
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnBackground).setOnClickListener(this);
        findViewById(R.id.btnClock).setOnClickListener(this);
        findViewById(R.id.btnDigit).setOnClickListener(this);
        findViewById(R.id.btnHands).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views with ids other than these five are ignored.
        switch (v.getId()) {
            case R.id.btnBack:
                // Only finishes this screen; the test checks isFinishing afterwards.
                finish();
                break;
            case R.id.btnBackground:
                // The selection screen opens above this one, so when it closes the user comes back
                // here.
                startActivity(new Intent(this, BackgroundSelectionActivity.class));
                break;
            case R.id.btnClock:
                startActivity(new Intent(this, ClockSelectionActivity.class));
                break;
            case R.id.btnDigit:
                startActivity(new Intent(this, DigitSelectionActivity.class));
                break;
            case R.id.btnHands:
                startActivity(new Intent(this, HandsSelectionActivity.class));
                break;
        }
    }
}

/*
 * Keeps the user's choices in a private SharedPreferences file named selection. Each setter writes
 * one key with apply(), which updates the in-memory values at once and saves them to disk later,
 * so a getter called right after a setter already returns the new value. Each index getter returns
 * 0 when its key was never written.
 */
package pelrotia.theme.clock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices, each an index into its selection screen's array, kept in
 * SharedPreferences. Index 0 stands while nothing was chosen.
 */
public class SelectionStore {
    private static final String BACKGROUND = "background";
    /**
     * Only written here; the selection test shows that picking a background on its screen leaves
     * this false.
     */
    private static final String CUSTOM_BACKGROUND = "customBackground";
    private static final String CLOCK = "clock";
    private static final String DIGIT = "digit";
    private static final String HANDS = "hands";
    private final SharedPreferences preferences;

    public SelectionStore(Context context) {
        // The tests read this file name directly, so renaming it breaks them.
        preferences = context.getSharedPreferences("selection", Context.MODE_PRIVATE);
    }

    public void setBackground(int index) {
        preferences.edit().putInt(BACKGROUND, index).apply();
    }

    public void setCustomBackground(boolean custom) {
        preferences.edit().putBoolean(CUSTOM_BACKGROUND, custom).apply();
    }

    public void setClock(int index) {
        preferences.edit().putInt(CLOCK, index).apply();
    }

    public void setDigit(int index) {
        preferences.edit().putInt(DIGIT, index).apply();
    }

    public void setHands(int index) {
        preferences.edit().putInt(HANDS, index).apply();
    }

    public int getBackground() {
        // Returned unchecked. The wallpaper uses it directly as an array index, so it must stay
        // below that array's length.
        return preferences.getInt(BACKGROUND, 0);
    }

    public int getClock() {
        return preferences.getInt(CLOCK, 0);
    }

    public int getDigit() {
        return preferences.getInt(DIGIT, 0);
    }

    public int getHands() {
        return preferences.getInt(HANDS, 0);
    }
}

package util;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** Fades a colour by percent: 0 keeps it, 100 makes it fully transparent. */
    public static int adjust(int colour, int percent) {
        int alpha = Color.alpha(colour) * (100 - percent) / 100;
        return (colour & 0x00FFFFFF) | (alpha << 24);
    }
}

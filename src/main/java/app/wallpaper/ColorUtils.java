package app.wallpaper;

import android.graphics.Color;

/**
 * Reads the colours the server gives as text ("#RRGGBB", "#AARRGGBB", with or without the '#'),
 * falling back to a default for text that is missing or not a colour.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color, String defaultColor) {
        return parseColor(color, Color.parseColor(defaultColor));
    }

    public static int parseColor(String color, int defaultColor) {
        if (StringUtils.isEmpty(color)) {
            return defaultColor;
        }
        String text = color.trim();
        if (!text.startsWith("#")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}

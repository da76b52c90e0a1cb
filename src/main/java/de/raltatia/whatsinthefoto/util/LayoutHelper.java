/*
 * Converts dp to px and back, rounding half up by adding 0.5 before the int cast.
 */
package de.raltatia.whatsinthefoto.util;

public class LayoutHelper {
    public static int dp2px(int dp, float density) {
        return (int) (dp * density + 0.5);
    }

    public static int px2dp(int px, float density) {
        return (int) (px / density + 0.5);
    }
}

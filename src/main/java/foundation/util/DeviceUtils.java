/*
 * Reads the display width in pixels, which follows the current orientation.
 */
package foundation.util;

import android.content.Context;

public class DeviceUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Reads the app's own PackageInfo from the PackageManager and returns its version code or name,
 * with 0 or "" when the lookup fails.
 */
package foundation.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.BaseAppContext;

/**
 * 应用版本信息
 */
public class AppUtils {

    public static int getVersionCode() {
        // Uses the application-wide context from BaseAppContext, so it can be called without any
        // Activity at hand.
        return getVersionCode(BaseAppContext.getInstance());
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request no extra data; a NameNotFoundException becomes null, which the
            // callers turn into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

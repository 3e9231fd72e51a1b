// Stand-in for AppUpdate 2.x (not served): the installed app's version code.
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {
    /** The app's versionCode, or 1 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}

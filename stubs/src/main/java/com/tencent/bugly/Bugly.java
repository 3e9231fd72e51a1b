// Stand-in for Bugly (the served one hooks the JVM and uploads): init does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}

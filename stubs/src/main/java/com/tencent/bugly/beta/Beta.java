// Stand-in for Bugly Beta (the served one hooks the JVM and uploads): only the upgrade storage directory setting.
package com.tencent.bugly.beta;

import java.io.File;

public class Beta {
    public static File storageDir;
}

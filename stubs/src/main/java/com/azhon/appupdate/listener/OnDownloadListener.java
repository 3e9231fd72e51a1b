// Stand-in for AppUpdate 2.x (not served): download progress; the stand-in reports none, so it is never called.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}

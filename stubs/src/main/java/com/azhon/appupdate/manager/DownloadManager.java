// Stand-in for AppUpdate 2.x (not served): offers a newer version in a dialog; it fetches and installs nothing.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.utils.ApkUtil;

/**
 * download(): when apkVersionCode is newer than the app's, an AlertDialog titled with the version
 * name shows the description with 升级 and, unless the upgrade is forced, 取消; the buttons report
 * 0 and 1 to the configuration's OnButtonClickListener. Otherwise, with showNewerToast, it toasts
 * "当前已是最新版本!". Name, URL and icon are accepted and unused. One instance per process;
 * getInstance updates its context.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private Context context;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        if (configuration != null) this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (apkVersionCode > ApkUtil.getVersionCode(context)) {
            final OnButtonClickListener listener = configuration.getButtonClickListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(apkVersionName)
                    .setMessage(apkDescription)
                    .setCancelable(!configuration.isForcedUpgrade())
                    .setPositiveButton("升级", (dialog, which) -> {
                        if (listener != null) listener.onButtonClick(OnButtonClickListener.UPDATE);
                    });
            if (!configuration.isForcedUpgrade()) {
                builder.setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) listener.onButtonClick(OnButtonClickListener.CANCEL);
                });
            }
            builder.show();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for AppUpdate 2.x (not served): offers a newer version in a dialog, downloads the apk and hands it to the system installer.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * download(): with no apkVersionCode set it downloads at once. When apkVersionCode is newer than
 * the app's, an AlertDialog titled with the version name shows the description with 升级 and,
 * unless the upgrade is forced, 取消; 升级 downloads, and the buttons report 0 and 1 to the
 * configuration's OnButtonClickListener. Otherwise, with showNewerToast, it toasts "当前已是最新版本!".
 * Downloading fetches the apk URL (through the JVM's proxy setting) into the cache dir under the
 * apk name, then starts the system installer on it through the app's FileProvider
 * (package name + ".provider"). No progress is reported; the icon is unused. One instance per
 * process; getInstance updates its context.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private Context context;
    private String apkName;
    private String apkUrl;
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
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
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
        if (apkVersionCode == Integer.MIN_VALUE) {
            fetch();
        } else if (apkVersionCode > ApkUtil.getVersionCode(context)) {
            final OnButtonClickListener listener = configuration.getButtonClickListener();
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(apkVersionName)
                    .setMessage(apkDescription)
                    .setCancelable(!configuration.isForcedUpgrade())
                    .setPositiveButton("升级", (dialog, which) -> {
                        fetch();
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

    private void fetch() {
        final Context app = context.getApplicationContext();
        final File apk = new File(app.getCacheDir(), apkName);
        final String url = apkUrl;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> app.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK)));
        }).start();
    }
}

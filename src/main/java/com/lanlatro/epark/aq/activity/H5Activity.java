/*
 * Opens a web page in the shared WebView screen, taking the address and title from the launching
 * Intent, and can share that address through ShareLikeEngine. Files the page asks to download are
 * copied on a background task into the public Downloads folder. Each file is then opened with a
 * viewer through a FileProvider URI that grants read permission.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.lanlatro.epark.aq.share.ShareLikeEngine;

import foundation.base.activity.WebViewActivity;
import foundation.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class H5Activity extends WebViewActivity {

    private String mUrl;
    private ShareLikeEngine shareLikeEngine;
    private String title;

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent. getUrl returns whatever mUrl holds after the scheme check
        // below.
        mUrl = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title");
        // Only a non-empty title turns on the title, the share label and the back button.
        if (!StringUtil.isEmpty(title)) {
            this.setTitle(title);
            this.setRightTitle("分享");
            showBack();
        }
        if (!StringUtil.isEmpty(mUrl)) {
            if (!mUrl.contains("://"))
                mUrl = "https://" + mUrl;
        }

        // 需要下载文件的需求
        _webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // The file name is derived from the URL, the Content-Disposition header and the
                // MIME type. The file is written directly under the public Downloads directory and
                // overwrites any file with the same name.
                String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);

                String destPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + filename;

                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(url, destPath);

            }
        });

    }

    @Override
    protected void goNext() {
        super.goNext();

        //传统分享
        if (shareLikeEngine == null) {
            shareLikeEngine = new ShareLikeEngine(mContext);
        }
        // Shares the current URL with an empty first argument and a caption that ends with the
        // page title.
        shareLikeEngine.showSharePopuWindow(this, "", mUrl, "来自示例应用-" + title);
    }

    /**
     * 根据URL获取文件的MimeType
     *
     * @param url
     * @return
     */
    private String getMIMEType(String url) {
        String type = null;
        // Only the URL's extension decides the type. If MimeTypeMap does not know it, the result
        // is null and the viewer intent carries no specific type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private class DownloadTask extends AsyncTask<String, Void, Void> {

        private String url;
        private String destPath;
        /**
         * Set when reading, writing or closing the output fails. onPostExecute checks it before
         * opening the file.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            showToast("开始下载");
        }

        @Override
        protected Void doInBackground(String... params) {
            // params holds the source URL and then the destination path, in the order passed to
            // execute.
            url = params[0];
            destPath = params[1];

            // exception网络IO操作
            HttpURLConnection conn = null;
            OutputStream out = null;
            InputStream in = null;

            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                // Connecting and each read wait at most 15 seconds, after which an IOException
                // ends the download as failed.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);

                in = conn.getInputStream();
                out = new FileOutputStream(params[1]);

                byte[] buffer = new byte[10 * 1024];  //10 KB
                int len = -1;

                // Copies in 10 KB chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }

                in.close();
            } catch (IOException e) {
                failed = true;
            } finally {
                // Cleanup runs on both success and failure. An error closing the output marks the
                // download failed, while an error closing the input is ignored.
                if (conn != null)
                    conn.disconnect();
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    failed = true;
                }
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            if (failed) {
                showToast("下载失败");
                return;
            }
            showToast("完成下载");

            Intent intent = new Intent(Intent.ACTION_VIEW);

            String mimeType = getMIMEType(url);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app. The flag below lets the chosen viewer read the file through
            // this URI.
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(destPath)), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        }
    }

}

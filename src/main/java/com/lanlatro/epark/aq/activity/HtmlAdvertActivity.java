/*
 * Renders an HTML snippet from the "content" extra in a WebView under the "title" extra, and sets
 * a right-side title of "分享". onCreate configures the WebView and loads the markup directly. When
 * the page finishes, the nested client runs a script that caps image widths. goNext opens the
 * share popup.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.share.ShareLikeEngine;

import foundation.base.activity.BaseActivity;

public class HtmlAdvertActivity extends BaseActivity {

    private String mTitle;
    private String content;
    private WebView wvContent;
    private ShareLikeEngine shareLikeEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        setTitle(mTitle);
        setRightTitle("分享");
        showBack();
        // wvContent is set only in onCreateContentView, so that must have run during
        // super.onCreate before these settings are applied.
        WebSettings webSettings = wvContent.getSettings();
        // JavaScript is needed both by the loaded markup and by the script that imgReset injects
        // later.
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // User settings
        webSettings.setUserAgentString(System.getProperty("http.agent"));//UA：User-Agent信息,影响浏览器给内容
        //设置 屏幕显示方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //存储设置
        webSettings.setDomStorageEnabled(true);

        // 设置不用系统浏览器打开,直接显示在当前Webview
        wvContent.setWebViewClient(new MyWebViewClient()); //希望点击html时，仍然在webview中响应
        // 加载传入的html内容
        wvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    //对img标签的宽度进行修改
    private void imgReset() {
        // Runs as a javascript: URL in the current page, so it only touches img elements already
        // loaded; each gets maxWidth 100% and auto height, so it fits the view width and keeps its
        // aspect ratio.
        wvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }
    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_html_advert);
        wvContent = (WebView) contentView.findViewById(R.id.wvContent);
        return contentView;
    }

    /**
     * Function：重写WebViewClient对网页加载状态进行监听
     */
    private class MyWebViewClient extends WebViewClient{

        /**
         * After loading finishes, the img elements exist, so this is where imgReset can resize
         * them.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        /**
         * Loading the link in this same view and returning true keeps navigation inside the
         * screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    protected void goNext() {
        super.goNext();
        if (shareLikeEngine == null) {
            shareLikeEngine = new ShareLikeEngine(mContext);
        }
        // The share engine is built on the first tap and reused after that. The advert has no link
        // of its own, so the engine shares its default link with the title from the intent.
        shareLikeEngine.showSharePopuWindow(this, "", "", mTitle);
    }
}

/*
 * Shows one announcement: the heading and timestamp come from intent extras, while the HTML body
 * is fetched using the "id" extra. onCreate fills the header, configures the WebView and then
 * calls queryNewsDetail, whose callback loads the returned markup. The nested client resizes
 * images after each page finishes and keeps link clicks inside the view.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.NewsInfoModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.util.JSONUtils;

public class HtmlTagActivity extends BaseActivity {
    private TextView title;
    private TextView time;
    private WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公告详情");
        showBack();
        String titleContent = getIntent().getStringExtra("title");
        // The "time" extra is treated as seconds; without it the default -1 is used.
        Long createTime = getIntent().getLongExtra("time", -1);
        String instanceId = getIntent().getStringExtra("id");
        title.setText(titleContent);
        // Seconds become milliseconds for formatting: a time of 60 becomes 60000 ms, and a missing
        // time gives -1000 ms.
        time.setText(DateUtils.getDateToString(createTime * 1000, "yyyy-MM-dd HH:mm:ss"));

        WebSettings webSettings = wvContent.getSettings();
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
        // The fetch starts only after the WebViewClient is set, so loading its result triggers
        // onPageFinished and the image fix.
        queryNewsDetail(instanceId);
    }

    //对img标签的宽度进行修改
    private void imgReset() {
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
        View contentView = inflateContentView(R.layout.activity_html);
        title = (TextView) contentView.findViewById(R.id.title);
        time = (TextView) contentView.findViewById(R.id.time);
        wvContent = (WebView) contentView.findViewById(R.id.wvContent);
        return contentView;
    }

    private void queryNewsDetail(String instanceId) {
        NewsInfoModel model = new NewsInfoModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                // When filterError returns false, nothing is loaded and the WebView stays empty
                // below the header.
                if (ApiHelper.filterError(data)) {
                    // The body is parsed from the "data" object of the response into a
                    // NewsInfoModel, and only its content is used.
                    NewsInfoModel infoModel = JSONUtils.getObject(
                            JSONUtils.getJSONObject(data.responseData, "data", null), NewsInfoModel.class);
                    // 加载公告的html内容
                    wvContent.loadDataWithBaseURL(null, infoModel.getContent(), "text/html", "UTF-8", null);
                }
            }
        });
        // instanceId is null when the intent has no "id" extra; it is passed on unchanged.
        model.queryNewsDetail(instanceId);
    }

    /**
     * Function：重写WebViewClient对网页加载状态进行监听
     */
    private class MyWebViewClient extends WebViewClient{

        /**
         * The img elements exist only once loading has finished, so imgReset is run here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        /**
         * Returning true after loading the link in this view keeps clicks inside the screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}

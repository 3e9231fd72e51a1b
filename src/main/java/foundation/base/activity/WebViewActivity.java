/*
 * Uses a WebView built in code as the whole content, with JavaScript and DOM storage enabled. It
 * loads the subclass's url once and destroys the WebView when the activity ends.
 */
package foundation.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页 Activity。getUrl() 在子类的 onCreate 之后（onPostCreate）才读取并加载一次。
 */
public abstract class WebViewActivity extends BaseActivity {
    protected WebView _webView;

    @Override
    protected View onCreateContentView() {
        // Created here instead of inflated, so the field is set before onPostCreate reads it.
        _webView = new WebView(this);
        WebSettings settings = _webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView.
        _webView.setWebViewClient(new WebViewClient());
        return _webView;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String url = getUrl();
        // A null url leaves the page blank.
        if (url != null) {
            _webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        _webView.destroy();
        super.onDestroy();
    }

    protected abstract String getUrl();
}

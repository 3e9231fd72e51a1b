/*
 * Shows a web page passed in by intent inside this screen's WebView. onCreateContentView keeps the
 * WebView from the layout. onCreate then reads the "url" and "title" extras, turns on JavaScript
 * and loads the page only for an http or https scheme, matched case-insensitively.
 */
package com.lanlatro.epark.aq.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

public class H5PushActivity extends BaseActivity {

	private WebView wvContent;
	private String title;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// Title and back button are set only for a non-empty title; otherwise neither call is
		// made.
		if(!StringUtil.isEmpty(title)) {
			setTitle(title);
			showBack();
		}
		// 使用WebView加载显示url
		wvContent.getSettings().setJavaScriptEnabled(true);
		// 设置不用系统浏览器打开,直接显示在当前Webview
		wvContent.setWebViewClient(new WebViewClient());
		if (!StringUtil.isEmpty(url)) {
			String scheme = Uri.parse(url).getScheme();
			// Any other scheme, or none (getScheme returns null), leaves the view blank, because
			// equalsIgnoreCase(null) is false.
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				wvContent.loadUrl(url);
			}
		}
	}

	@Override
	protected View onCreateContentView() {
		View contentView = inflateContentView(R.layout.activity_html_advert);
		wvContent = (WebView) contentView.findViewById(R.id.wvContent);
		return contentView;
	}

}

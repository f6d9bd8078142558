/*
 * Shows a web page inside the app. start() packs the url and title into the Intent. onCreate sets
 * the layout and finds the views before calling super, so BaseActivity can wire the back button.
 * initView then sets the title, turns on JavaScript and loads the url, and a progress bar follows
 * the loading.
 */
package com.pellevo.bwindow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pellevo.bwindow.R;

/**
 * 网页(协议、关于我们、成长规则、广告链接)
 */
public class HtmlActivity extends BaseActivity {

    ProgressBar mProgress;
    WebView mWebView;

    public static void start(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_html);
        mProgress = (ProgressBar) findViewById(R.id.mProgress);
        mWebView = (WebView) findViewById(R.id.web);
        // The layout is set and the views are found before this call, because
        // BaseActivity.onCreate looks up txt_back in that layout.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar stays visible while a page is partly loaded and hides at 100; a progress
                // of 40 shows it and 100 hides it.
                mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}

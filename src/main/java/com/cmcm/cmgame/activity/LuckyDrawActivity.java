package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.utils.AppContext;

/**
 * The lucky draw, an H5 page of the SDK's host, for the source given.
 */
public class LuckyDrawActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = Uri.parse(AppContext.getApiHost() + "/xyx_sdk/h5/lucky_draw").buildUpon()
                .appendQueryParameter("source", String.valueOf(getIntent().getIntExtra("source", 0)))
                .appendQueryParameter("uid", String.valueOf(AppContext.getUid()))
                .build().toString();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}

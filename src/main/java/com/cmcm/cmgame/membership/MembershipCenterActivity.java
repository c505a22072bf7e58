package com.cmcm.cmgame.membership;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.utils.AppContext;

/**
 * The membership center, the member API's H5 page for the page and source given.
 */
public class MembershipCenterActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = Uri.parse(AppContext.getApiHost() + "/xyx_sdk/h5/member").buildUpon()
                .appendQueryParameter("page_id", String.valueOf(getIntent().getIntExtra("pageId", 0)))
                .appendQueryParameter("source", String.valueOf(getIntent().getIntExtra("source", 0)))
                .appendQueryParameter("uid", String.valueOf(AppContext.getUid()))
                .build().toString();
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberManager.refreshVipState();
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

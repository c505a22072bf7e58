/*
 * Displays one web page inside an AgentWeb view under a toolbar whose title comes from the "title"
 * extra, with the address read from "web_url". The AgentWeb exists only when that address is
 * non-empty, and every lifecycle and key method guards against it being null. When the
 * "backHomePage" extra is "true", the toolbar navigation button and the back key both start
 * HomeActivity in a new task before this activity finishes.
 */
package com.fz.code.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fz.code.base.BaseActivity;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.widget.indicator.CoolIndicatorLayout;
import com.grow.beanfun.R;
import com.just.agentweb.AgentWeb;

public class CommonWebActivity extends BaseActivity {
    private String url;
    private AgentWeb agentWeb;
    private LinearLayout webParent;
    /**
     * Loading decisions stay with the default WebViewClient; these overrides only add log lines
     * for page start and finish.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(tag, "onPageFinished: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(tag, "onPageStarted: " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.activity_common_web;
    }

    /**
     * Finishes the activity whether or not HomeActivity was started. Any value other than the
     * exact string "true", including null, skips the home screen.
     */
    private void onNavigationClick(View view) {
        String backHomePage = getIntent().getStringExtra("backHomePage");
        Log.d(tag, "onBackPressed: " + backHomePage);
        if ("true".equals(backHomePage)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        String backHomePage = getIntent().getStringExtra("backHomePage");
        Log.d(tag, "onBackPressed: " + backHomePage);
        // On this path HomeActivity is started and this activity is finished without
        // calling super.onBackPressed().
        if ("true".equals(backHomePage)) {
            final Intent intent = new Intent();
            intent.setClassName(this, HomeActivity.class.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the web cache and destroys the web lifecycle before super.onDestroy() runs.
        if (agentWeb != null) {
            agentWeb.clearWebCache();
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb may consume the key itself; only keys it leaves unhandled fall through to the
        // activity's default key handling.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Forwards pause to the web lifecycle before super.onPause(); onResume below does the same
        // in its order.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }

        super.onResume();

    }

    @Override
    public void initData(Bundle instance) {
        String title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.fztoolbar);
        TextView toolbarTitle = findViewById(R.id.fztoolbar_title);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbarTitle.setText(title);
        webParent = findViewById(com.fz.code.R.id.linner_layout);
        url = getIntent().getStringExtra("web_url");
        // With no address the method stops here, so agentWeb stays null and webParent stays empty.
        if (TextUtils.isEmpty(url)) return;
        // The -1 layout params equal MATCH_PARENT in both directions, so the web view fills
        // webParent. The page begins loading as soon as go(url) is called.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webParent, new LinearLayout.LayoutParams(-1, -1))
                .setCustomIndicator(new CoolIndicatorLayout(context))
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

}

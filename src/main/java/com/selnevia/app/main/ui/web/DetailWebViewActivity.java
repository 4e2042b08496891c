/*
 * Shows a web page in an activity started through launch() with a "url" extra. initData wires the
 * back button, JavaScript, in-app navigation and a title callback, then loads that URL; it skips
 * loading when the extra is empty. loadBannerInfo instead shows an HTML body with the API base URL
 * as its base. Back presses step through the WebView history before closing the screen, and
 * onDestroy releases the WebView.
 */
package com.selnevia.app.main.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.model.BannerInfoResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.DetailWebViewPresent;
import com.selnevia.app.main.ui.base.BaseActivity;

/**
 * A title bar over a WebView that opens the URL it is launched with; links stay inside. The page
 * title fills the title bar.
 */
public class DetailWebViewActivity extends BaseActivity<DetailWebViewPresent> {

    private TextView tvTitle;
    private WebView webView;

    public static void launch(Activity activity, String url) {
        Router.newIntent(activity)
                .to(DetailWebViewActivity.class)
                .putString("url", url)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_web_view;
    }

    @Override
    public DetailWebViewPresent newP() {
        return new DetailWebViewPresent(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load in this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs whenever a page reports its title, so it can replace a title set earlier by
                // loadBannerInfo.
                tvTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra leaves the WebView blank rather than loading an empty URL.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void loadBannerInfo(BannerInfoResults.DataDTO data) {
        tvTitle.setText(data.getAdvertiserTitle());
        // Relative links and resources inside the HTML body resolve against the API base URL.
        webView.loadDataWithBaseURL(Api.getApiBaseUrl(), data.getAdvertiserBody(), "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        // Back steps through this WebView's own history first; only a page with no history closes
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

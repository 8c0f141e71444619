/*
 * Shows the web page a banner points to inside the app. onCreate reads the address from the
 * "WEBVIEW_URL" extra and closes the screen when it is null or empty; otherwise it sets up the
 * WebView and loads the page. The view's client shows the progress indicator each time a page
 * starts and hides it once a page finishes at full progress. The toolbar is set in onCreate and
 * set again in onResume.
 */
package com.dornerio.bannerlink;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.EComBaseActivity;

public class BannerLinkWebViewActivity extends EComBaseActivity {
    /**
     * Overwritten in onCreate by the intent extra, which may be null.
     */
    String urlStr = "";
    private View progressBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_link_web_view);

        setToolbar(BannerLinkWebViewActivity.this, false,
                true, true,
                false, true,
                true,
                false, false, false);
        setToolbarMessage("");

        progressBarLayout = findViewById(R.id.progressBarLayout);
        progressBarLayout.setVisibility(View.GONE);

        final WebView webView = findViewById(R.id.webview);
        urlStr = getIntent().getStringExtra("WEBVIEW_URL");

        // TextUtils.isEmpty treats null and "" alike, so the code below always runs with a
        // non-empty urlStr.
        if(TextUtils.isEmpty(urlStr)) {
            finish();
            return;
        }

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Blocks pages loaded from file URLs from reading other files or other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webSettings.setPluginState (WebSettings.PluginState.ON);

        if (urlStr.length() > 0) {
            progressBarLayout.setVisibility(View.VISIBLE);
            showProgress();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Loading the link here and returning true keeps every navigation inside this
                    // WebView instead of handing it to another app.
                    view.loadUrl(String.valueOf(request.getUrl() ));
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Passes the current page location to the page's "android" bridge
                    view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
                    // The indicator hides only when a finish arrives with progress at 100; a
                    // finish reported earlier leaves it showing until a later one.
                    if(webView.getProgress() == 100) {
                        progressBarLayout.setVisibility(View.GONE);
                        dismissProgress();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Fires again for each new page or redirect, so the indicator comes back for
                    // every navigation.
                    progressBarLayout.setVisibility(View.VISIBLE);
                    showProgress();
                }

            });

            webView.loadUrl(urlStr);

        } else {
            dismissProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the toolbar again here restores it when the user comes back from another screen.
        setToolbar(BannerLinkWebViewActivity.this, false,
                true, true,
                false, true,
                true,
                false, false, false);
        setToolbarMessage("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

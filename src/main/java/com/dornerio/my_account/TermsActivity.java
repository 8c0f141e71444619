/*
 * Shows a web page named by the "WEBVIEW_URL" intent extra inside a WebView, or a coming-soon text
 * when that extra is null or empty. For a URL, it enables JavaScript and safe browsing, turns off
 * file-URL cross-access, and sets a WebViewClient. That client keeps link navigation inside the
 * view and toggles the progress indicator between page start and finish. onResume reapplies the
 * toolbar and Back uses the default handling.
 */
package com.dornerio.my_account;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.EComBaseActivity;

public class TermsActivity extends EComBaseActivity {
    String urlStr = "";
    private TextView comingSoonTV;
    private View progressBarLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        setToolbar(this, true, true, true,
                false, true, true,
                false, false, false);
        // Progress is shown first, and the overlay layout is hidden just after. Both are shown
        // again only when a page starts loading.
        showProgress();
        progressBarLayout = findViewById(R.id.progressBarLayout);
        comingSoonTV = (TextView) findViewById(R.id.comingSoonTV);
        progressBarLayout.setVisibility(View.GONE);

        WebView myWebView = (WebView) findViewById(R.id.webview);

        String url = getIntent().getStringExtra("WEBVIEW_URL");
        urlStr = url;


        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(url)) {
            myWebView.setVisibility(View.GONE);
            comingSoonTV.setVisibility(View.VISIBLE);
            dismissProgress();

        } else {
            comingSoonTV.setVisibility(View.GONE);

            myWebView.setVisibility(View.VISIBLE);
            WebSettings webSettings = myWebView.getSettings();
            // Safe browsing is available only from API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                webSettings.setSafeBrowsingEnabled(true);
            }
            webSettings.setDatabaseEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Scripts in file URLs cannot read other files or reach other origins.
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webSettings.setJavaScriptEnabled(true);
            myWebView.getSettings().setLoadWithOverviewMode(true);
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);

            webSettings.setPluginState(WebSettings.PluginState.ON);
            if (urlStr.length() > 0) {
                progressBarLayout.setVisibility(View.VISIBLE);
                showProgress();


                myWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Opens every tapped link in this same WebView instead of handing it to
                        // another app. Returning true marks the load as handled.
                        view.loadUrl(String.valueOf(request.getUrl()));
                        return true;
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // After each page finishes, runs a script that passes the page's current
                        // address to window.android.onUrlChange.
                        myWebView.loadUrl("javascript:window.android.onUrlChange(window.location.href);");

                        // The indicator is hidden only when progress reports 100, so a finish
                        // callback at lower progress leaves it showing.
                        if (myWebView.getProgress() == 100) {
                            progressBarLayout.setVisibility(View.GONE);
                            dismissProgress();

                        }
                    }


                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                        // Every new page load, including in-view link navigation, shows the
                        // indicator again.
                        progressBarLayout.setVisibility(View.VISIBLE);
                        showProgress();
                    }
                });

                myWebView.loadUrl(urlStr);

            } else {
                dismissProgress();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true,
                false, true, true,
                false, false, false);
    }

    @Override
    public void onBackPressed() {

        // Uses the default handling, so Back leaves this screen rather than stepping back through
        // the WebView's history.
        super.onBackPressed();

    }


}

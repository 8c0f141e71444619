/*
 * Shows a payment page in a WebView and watches the address of each loaded page through a
 * JavaScript bridge named "android". The launching intent supplies the page URL and an order id,
 * and an empty URL closes the screen at once. After each page finishes, an injected script passes
 * window.location.href to onUrlChange. When that address contains the return URL followed by the
 * order id, the user's cart is fetched a single time. The cart reply picks the next screen: the
 * orders screen for an empty cart, the dashboard for failed or unsuccessful replies, or simply
 * closing this screen if items remain.
 */
package com.dornerio.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.api_model.APIResultModel;
import com.dornerio.api_model.GetUserCartOutputModel;
import com.dornerio.cart.CartActivity;
import com.dornerio.cart.ConfirmOrderActivity;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.my_account.DashboadMainActivity;
import com.dornerio.order.OrdersMainActivity;
import com.dornerio.servicecart.ServicesCartActivity;
import com.dornerio.servicecart.ServicesConfirmOrderActivity;
import com.dornerio.utils.Constants;
import com.dornerio.utils.UtilMethods;

public class PaymentLinkWebViewActivity extends EComBaseActivity
{
    /**
     * Filled from the "WEBVIEW_URL" extra; orderId comes from "PAYMENT_ORDER_ID" and is appended
     * to the return URL when matching addresses.
     */
    String urlStr = "";
    private String orderId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_link_web_view);
        // Looked up before any load so the client callbacks below can show and hide it; it stays
        // hidden until loading starts.
        progressBarLayout = findViewById(R.id.progressBarLayout);
        progressBarLayout.setVisibility(View.GONE);

        final WebView webView = (WebView) findViewById(R.id.webview);
        urlStr = getIntent().getStringExtra("WEBVIEW_URL");
        orderId = getIntent().getStringExtra("PAYMENT_ORDER_ID");

        // TextUtils.isEmpty covers both null and "", so urlStr.length() below cannot hit null; the
        // return keeps the rest of setup from running on a finishing screen.
        if(TextUtils.isEmpty(urlStr)) {
            finish();
            return;
        }
        // Set only after the URL check, so a screen that closes at once leaves the flag untouched.
        Constants.PAYMENT = true;
        WebSettings webSettings = webView.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, hence the guard; the file-URL settings
        // below are likewise guarded for API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // JavaScript is needed both by the payment page and by the javascript: call injected in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        if(urlStr.length()>0){

            // Shown before the first load so the spinner covers the time until onPageStarted
            // fires.
            progressBarLayout.setVisibility(View.VISIBLE);
            showProgress();

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // Loading the requested URL into the same view and returning true keeps every
                    // link and redirect inside this WebView, so onPageFinished sees each address.
                    view.loadUrl(String.valueOf(request.getUrl()));
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The script calls the bridge registered under "android", which is why
                    // window.android resolves; it reports the address after redirects, not only
                    // the URL passed in.
                    view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
                    // The spinner is hidden only at full progress; a page that finishes below 100
                    // keeps it until a later finish.
                    if(webView.getProgress()==100){
                        progressBarLayout.setVisibility(View.GONE);
                        dismissProgress();
                    }

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Every new page, redirects included, shows the spinner again.
                    super.onPageStarted(view, url, favicon);
                    progressBarLayout.setVisibility(View.VISIBLE);
                    showProgress();
                }
            });
            // Registered before loadUrl so even the first page can reach onUrlChange.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "android");
            webView.loadUrl(urlStr);
        }
        else{
            dismissProgress();

        }

    }

    /**
     * Guards the cart fetch so repeated reports of the return address start it once; it is never
     * reset, so later matches are ignored.
     */
    private boolean moved = false;

    private View progressBarLayout;

    /**
     * An inner, non-static class so it can read orderId and moved and call runOnUiThread on this
     * activity.
     */
    class MyJavaScriptInterface
    {

        @JavascriptInterface
        public void onUrlChange(String url) {
            // Called from the page after each load, on the WebView's bridge thread; once the payment
            // return URL for this order is reached, the cart is checked a single time, on the UI
            // thread, to decide where to go next
            if (url.contains(ApiMethodClasses.WEBVIEW_RESPONSE_BACK_URL()+orderId) && moved == false) {

                // Set before posting, so a second report of the same address arriving before the
                // UI thread runs cannot queue another fetch.
                moved = true;
                runOnUiThread(() -> getCartNoForPayment());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The extra finish runs only when UtilMethods.getEmptyCheck(orderId) returns false.
        super.onBackPressed();
        if(!UtilMethods.getEmptyCheck(orderId))
            finish();
    }

    /**
     * Fetches the logged-in user's cart and uses the reply to choose where the user goes after
     * paying.
     */
    private void getCartNoForPayment(){
        showProgress();
        Controller.getUserCart(getLoggedInModelData(), PaymentLinkWebViewActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean success) {

                // A false success flag means the call itself failed, handled by showNoInternet in
                // the final else.
                if(success)
                {
                    // A status code of the string "false" sends the user to the dashboard, the
                    // same route used for an unsuccessful or missing cart model.
                    if("false".equals(result.getStatusCode()))
                    {
                        dismissProgress();
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard to the front and
                        // removes activities above it in the task.
                        Intent intent=new Intent(PaymentLinkWebViewActivity.this, DashboadMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // Each cart and confirm screen is finished through its static instance,
                        // and null checks skip any that are not open, so the user cannot go back
                        // into a checkout step.
                        if(CartActivity.cartActivityInstance!=null)
                        {
                            CartActivity.cartActivityInstance.finish();
                        }
                        if(ConfirmOrderActivity.confirmOrderActivityInstance!=null)
                        {
                            ConfirmOrderActivity.confirmOrderActivityInstance.finish();
                        }
                        if(ServicesCartActivity.servicesCartActivityInstance!=null)
                        {
                            ServicesCartActivity.servicesCartActivityInstance.finish();
                        }
                        if(ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance!=null)
                        {
                            ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance.finish();
                        }
                        finish();
                    }
                    else if(ApiMethodClasses.API_FAILED_ERROR_CODE.equals(result.getStatusCode()))
                    {
                        dismissProgress();
                        showErrorMode();
                    }
                    else
                    {

                        if(result.getAPIOutputModel()!=null)
                        {
                            // The cast relies on getUserCart delivering a GetUserCartOutputModel
                            // as its output.
                            GetUserCartOutputModel model=(GetUserCartOutputModel)result.getAPIOutputModel();

                            // Compared without case, so "true" and "TRUE" both count as success.
                            if(model.getSuccess().equalsIgnoreCase("true"))
                            {
                                // With a cart count of 2 only this screen closes, returning to the
                                // previous one; with 0 the orders screen opens and all checkout
                                // screens are closed.
                                if(model!=null && model.getCartCount()>0){
                                    finish();
                                }else{
                                    Intent intent=new Intent(PaymentLinkWebViewActivity.this, OrdersMainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                    if(CartActivity.cartActivityInstance!=null)
                                    {
                                        CartActivity.cartActivityInstance.finish();
                                    }
                                    if(ConfirmOrderActivity.confirmOrderActivityInstance!=null)
                                    {
                                        ConfirmOrderActivity.confirmOrderActivityInstance.finish();
                                    }

                                    if(ServicesCartActivity.servicesCartActivityInstance!=null)
                                    {
                                        ServicesCartActivity.servicesCartActivityInstance.finish();
                                    }
                                    if(ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance!=null)
                                    {
                                        ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance.finish();
                                    }

                                    finish();
                                }
                            }
                            else
                            {
                                // A success value other than "true" is routed like the "false"
                                // status code: dashboard, then the checkout screens are closed.
                                dismissProgress();
                                Intent intent=new Intent(PaymentLinkWebViewActivity.this, DashboadMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                                if(CartActivity.cartActivityInstance!=null)
                                {
                                    CartActivity.cartActivityInstance.finish();
                                }
                                if(ConfirmOrderActivity.confirmOrderActivityInstance!=null)
                                {
                                    ConfirmOrderActivity.confirmOrderActivityInstance.finish();
                                }

                                if(ServicesCartActivity.servicesCartActivityInstance!=null)
                                {
                                    ServicesCartActivity.servicesCartActivityInstance.finish();
                                }
                                if(ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance!=null)
                                {
                                    ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance.finish();
                                }
                                finish();
                            }
                        }
                        else
                        {
                            // A reply without an output model also goes to the dashboard.
                            dismissProgress();
                            Intent intent=new Intent(PaymentLinkWebViewActivity.this, DashboadMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            if(CartActivity.cartActivityInstance!=null)
                            {
                                CartActivity.cartActivityInstance.finish();
                            }
                            if(ConfirmOrderActivity.confirmOrderActivityInstance!=null)
                            {
                                ConfirmOrderActivity.confirmOrderActivityInstance.finish();
                            }

                            if(ServicesCartActivity.servicesCartActivityInstance!=null)
                            {
                                ServicesCartActivity.servicesCartActivityInstance.finish();
                            }
                            if(ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance!=null)
                            {
                                ServicesConfirmOrderActivity.servicesConfirmOrderActivityInstance.finish();
                            }
                            finish();
                        }
                    }
                }
                else
                {
                    // Reached when the cart request does not succeed; the screen stays open and
                    // shows the no-connection state.
                    dismissProgress();
                    showNoInternet();
                }

            }
        });

    }
}

package com.dornerio.order;

import com.dornerio.my_account.TermsActivity;

/**
 * Shows the invoice page given as "WEBVIEW_URL", as TermsActivity shows any such page.
 */
public class OrderInvoiceWebViewActivity extends TermsActivity {
}

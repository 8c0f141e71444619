/*
 * Shows the wallet balance, fetching it on every resume, and starts top-ups: the typed amount is
 * parsed, sent through Controller.addWalletValue, and the returned payment URL opened in
 * PaymentLinkWebViewActivity. Both calls follow one pattern: show progress, then on reply dismiss
 * it and take one of four paths (no internet, the API failure code, an output model, or a message
 * toast). Because onResume reloads, coming back from the payment page shows the new balance
 * without extra code.
 */
package com.dornerio.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.R;
import com.dornerio.api_controller.ApiMethodClasses;
import com.dornerio.api_controller.Controller;
import com.dornerio.custom_helper_classes.EComBaseActivity;
import com.dornerio.payment.PaymentLinkWebViewActivity;
import com.dornerio.utils.Constants;

/**
 * The wallet screen: the balance, adding money through the payment page, and the way to the
 * transactions. From checkout it gets Constants.CART_WALLET = true and is started for result
 * 9500; once a top-up has been started it answers RESULT_OK so checkout reloads the balance.
 */
public class WalletActivity extends EComBaseActivity {
    private TextView walletBalance;
    private EditText amountEditText;
    /**
     * Read once from the intent; false when the extra is absent, so a direct launch never sets a
     * result.
     */
    private boolean cartWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        setToolbarSmallMessage(getResources().getString(R.string.nav_item_wallet));
        cartWallet = getIntent().getBooleanExtra(Constants.CART_WALLET, false);

        walletBalance = findViewById(R.id.walletBalance);
        amountEditText = findViewById(R.id.amountEditText);
        Button addMoneyButton = findViewById(R.id.addMoneyButton);
        TextView viewTransactions = findViewById(R.id.viewTransactions);
        setButtonCustomColor(this, addMoneyButton);
        viewTransactions.setTextColor(getAppIconColor());

        viewTransactions.setOnClickListener(view -> startActivity(new Intent(this, TransactionActivity.class)));
        addMoneyButton.setOnClickListener(view -> {
            // 0 is the fallback: empty text, text that is not a number and non-positive values all
            // end at the error toast. E.g. "12.5" sends 12.5, while "abc" and "-5" are refused.
            double amount = 0;
            try {
                amount = Double.parseDouble(amountEditText.getText().toString().trim());
            } catch (NumberFormatException notANumber) {
                // stays 0 and is refused below
            }
            if (amount > 0) {
                addMoney(amount);
            } else {
                showMessageToast(getResources().getString(R.string.wallet_amount_error), true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbar(this, true, true, true, false, true, true, false, false, false);
        // Loading here rather than in onCreate fetches the balance on first show and again after
        // returning from the payment page or the transactions.
        loadBalance();
    }

    private void loadBalance() {
        showProgress();
        Controller.getBalanceWallet(getLoggedInModelData(), this, (apiResultModel, isInternetAvailable) -> {
            dismissProgress();
            if (!isInternetAvailable) {
                showNoInternet();
            } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(apiResultModel.getStatusCode())) {
                showErrorMode();
            } else if (apiResultModel.getAPIOutputModel() != null) {
                WalletBalanceOutputModel balanceModel = (WalletBalanceOutputModel) apiResultModel.getAPIOutputModel();
                // Two decimals after the currency string, e.g. a balance of 250.5 shows as
                // currency + " 250.50"; String.format uses the default locale, so the decimal
                // separator follows it.
                walletBalance.setText(getCurrencyStr() + " " + String.format("%.2f", balanceModel.getBalance()));
            } else {
                showMessageToast(apiResultModel.getMessage(), true);
            }
        });
    }

    /** The server answers with the payment page of the top-up; the balance moves only once it is paid. */
    private void addMoney(double amount) {
        showProgress();
        Controller.addWalletValue(getLoggedInModelData(), amount, this, (apiResultModel, isInternetAvailable) -> {
            dismissProgress();
            if (!isInternetAvailable) {
                showNoInternet();
            } else if (ApiMethodClasses.API_FAILED_ERROR_CODE.equals(apiResultModel.getStatusCode())) {
                showErrorMode();
            } else if (apiResultModel.getAPIOutputModel() != null) {
                AddWalletOutputModel addWalletOutputModel = (AddWalletOutputModel) apiResultModel.getAPIOutputModel();
                // Cleared before the payment page opens, so returning to this screen shows an
                // empty amount.
                amountEditText.setText("");
                if (cartWallet) {
                    // Set before any payment happens: it only tells the caller a top-up was
                    // started, and takes effect whenever this activity later finishes.
                    setResult(RESULT_OK);
                }
                // Started as a plain activity, not for result; this screen learns the outcome only
                // through the balance reload in onResume.
                startActivity(new Intent(this, PaymentLinkWebViewActivity.class).putExtra("WEBVIEW_URL", addWalletOutputModel.getPaymentUrl()));
            } else {
                showMessageToast(apiResultModel.getMessage(), true);
            }
        });
    }
}

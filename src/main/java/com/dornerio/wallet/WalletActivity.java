package com.dornerio.wallet;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The wallet screen; from checkout it gets Constants.CART_WALLET = true and is started for result 9500.
 */
public class WalletActivity extends EComBaseActivity {
}

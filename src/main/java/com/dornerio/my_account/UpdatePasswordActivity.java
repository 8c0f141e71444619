package com.dornerio.my_account;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The change-password screen (profile menu).
 */
public class UpdatePasswordActivity extends EComBaseActivity {
}

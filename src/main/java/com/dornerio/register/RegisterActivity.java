package com.dornerio.register;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * Registration for the phone number in "DATA_INTENT" (and "TOKEN_INTENT" from LoginwithPasswordActivity).
 */
public class RegisterActivity extends EComBaseActivity {
}

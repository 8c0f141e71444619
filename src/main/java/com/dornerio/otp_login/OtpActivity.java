package com.dornerio.otp_login;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * OTP entry for the phone number in "DATA_INTENT" (started by LoginInActivity).
 */
public class OtpActivity extends EComBaseActivity {
}

package com.dornerio.delete_account;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * Confirms and deletes the account (profile menu, after DeleteConfirmationAlertDialog).
 */
public class DeleteAccountConfirmationActivity extends EComBaseActivity {
}

package com.dornerio.notification;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The notifications screen (profile menu).
 */
public class NotificationActivity extends EComBaseActivity {
}

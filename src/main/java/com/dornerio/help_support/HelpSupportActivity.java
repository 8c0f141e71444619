package com.dornerio.help_support;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The help and support screen (profile menu).
 */
public class HelpSupportActivity extends EComBaseActivity {
}

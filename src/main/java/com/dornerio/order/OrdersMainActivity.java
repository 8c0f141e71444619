package com.dornerio.order;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The orders screen; "SERVICE_ORDER_PLACED" (boolean) is set after a service booking.
 */
public class OrdersMainActivity extends EComBaseActivity {
}

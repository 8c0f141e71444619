package com.dornerio.vendor;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The store gallery for "STORES_INTENT" (SellerDetailsModel).
 */
public class VendorGalleryActivity extends EComBaseActivity {
}

package com.dornerio.offers;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * One offer, given as "OFFERS_MODEL" (OffersDetailsModel).
 */
public class OffersActivity extends EComBaseActivity {
}

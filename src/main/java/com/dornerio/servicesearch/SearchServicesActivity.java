package com.dornerio.servicesearch;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * Service search; "SERVICE_CATEGORY_ID" when started for result 9600 from a category.
 */
public class SearchServicesActivity extends EComBaseActivity {
}

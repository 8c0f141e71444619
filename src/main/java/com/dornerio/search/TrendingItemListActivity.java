package com.dornerio.search;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * Trending items (from SearchActivity).
 */
public class TrendingItemListActivity extends EComBaseActivity {
}

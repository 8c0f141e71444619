package com.dornerio.favorite;

import com.dornerio.custom_helper_classes.EComBaseActivity;

/**
 * The favourites screen (profile menu, for result 8700).
 */
public class FavoriteOrderActivity extends EComBaseActivity {
}

package com.dornerio.main_activity;

import android.view.View;

/**
 * Holds the click callbacks of the navigation menu rows.
 */
public class FragmentDrawer {

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}

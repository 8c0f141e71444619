// Stand-in for the denzcoskun image slider library (not served by any registry here):
// told the index of the slide the user tapped.
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}

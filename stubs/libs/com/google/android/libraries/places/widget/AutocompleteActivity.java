// Stand-in for Google Places' AutocompleteActivity (places SDK). Why: the real one needs Google's servers.
// What it does: only the result code the app compares against (nothing in the app starts the activity).
package com.google.android.libraries.places.widget;

public final class AutocompleteActivity {

    public static final int RESULT_ERROR = 2;

    private AutocompleteActivity() {
    }
}

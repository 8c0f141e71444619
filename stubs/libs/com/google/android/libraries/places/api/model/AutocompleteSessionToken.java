// Stand-in for Google Places' AutocompleteSessionToken (places SDK). Why: the real one needs Google's servers.
// What it does: a token that groups a search's requests (the stand-in does not bill, so it only carries an id).
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}

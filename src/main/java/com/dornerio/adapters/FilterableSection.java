package com.dornerio.adapters;

/**
 * A list section that narrows its rows to those matching a search query.
 */
public interface FilterableSection {
    void filter(String query);
}

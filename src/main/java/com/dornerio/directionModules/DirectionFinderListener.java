package com.dornerio.directionModules;

import java.util.List;

/**
 * Callbacks of DirectionFinder, on the main thread.
 */
public interface DirectionFinderListener {
    void onDirectionFinderStart();

    /**
     * An empty list when the route could not be got.
     */
    void onDirectionFinderSuccess(List<Route> routes);
}

/*
 * Wraps the platform configuration reply, exposing its one GetPlatformConfigDataModel through
 * getData.
 */
package com.dornerio.splash;

import java.io.Serializable;

public class GetPlatformConfigOutputModel implements Serializable {

    private GetPlatformConfigDataModel Data;

    public GetPlatformConfigDataModel getData() {
        return Data;
    }
}

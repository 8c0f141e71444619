package com.dornerio.servicesearch;

import java.io.Serializable;

public class ServiceSearchOuputModel implements Serializable {

    private String Success;

    public String getSuccess() {
        return Success;
    }
}

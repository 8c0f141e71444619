/*
 * FAQ list response: a success string and the FaqModel list that HelpSupportActivity copies for
 * its adapter.
 */
package com.dornerio.help_support;

import java.io.Serializable;
import java.util.ArrayList;

public class FaqOutputModel implements Serializable {
    private String Success;
    private ArrayList<FaqModel> Data;

    public String getSuccess() {
        return Success;
    }

    public ArrayList<FaqModel> getData() {
        return Data;
    }
}

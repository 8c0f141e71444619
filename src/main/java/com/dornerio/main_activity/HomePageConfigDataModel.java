/*
 * The home page layout as a list of SectionListMain entries, each with an id and an index.
 */
package com.dornerio.main_activity;

import com.dornerio.my_account.SectionListMain;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageConfigDataModel implements Serializable {

    private ArrayList<SectionListMain> layout;

    public ArrayList<SectionListMain> getLayout() {
        return layout;
    }
}

/*
 * Holds one filter entry: a name, type string and int color fixed by the constructor, plus a
 * selected flag that setSelected can change afterwards; name has no getter.
 */
package com.dornerio.vendor;

public class FilterNames {

    private String name;
    private String type;
    private int color;
    private boolean selected;

    public FilterNames(String name, String type, int color, boolean selected) {
        this.name = name;
        this.type = type;
        this.color = color;
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

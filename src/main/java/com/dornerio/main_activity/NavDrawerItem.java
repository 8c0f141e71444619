package com.dornerio.main_activity;

/**
 * One row of the profile menu: its title, the id the menu dispatches on and its icon glyph.
 */
public class NavDrawerItem {

    private boolean showNotify;
    private String title;
    private int menuItemId;
    private String menuImage;

    /**
     * @param showNotify whether the row can carry a count badge
     */
    public NavDrawerItem(boolean showNotify, String title, int menuItemId, String menuImage) {
        this.showNotify = showNotify;
        this.title = title;
        this.menuItemId = menuItemId;
        this.menuImage = menuImage;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public String getTitle() {
        return title;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public String getMenuImage() {
        return menuImage;
    }
}

package com.dorretix.smartboxguide.retrofit.models;

/**
 * Built locally, not parsed, so there are no SerializedName keys. The id is fixed at construction
 * and has no setter.
 */
public class HomeMenuItem {

    private int id;
    private String menuTitle;
    /**
     * Despite the name this holds an int, so it carries an id value rather than a path string.
     */
    private int iconPath;

    public HomeMenuItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public int getIconPath() {
        return iconPath;
    }

    public void setIconPath(int iconPath) {
        this.iconPath = iconPath;
    }
}

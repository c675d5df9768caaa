/*
 * Plain in-app menu entry, not filled from JSON: the id is fixed by the constructor with no
 * setter, while the title and icon id are set later and start as null and 0.
 */
package com.dorretix.smartboxguide.retrofit.models;

public class HomeMenuItem {

    private int id;
    private String menuTitle;
    private int iconResId;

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

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}

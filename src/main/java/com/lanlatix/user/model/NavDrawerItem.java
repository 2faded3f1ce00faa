/*
 * One row of the navigation drawer: its title, its icon (plain and selected) and the position code
 * that the drawer dispatches on (0 new booking, 1 my bookings, 2 wallet, 3 refer friends,
 * 4 driver preferences, 5 settings, 6 about, 7 saved addresses, 8 notifications). Callers match
 * rows by this code, never by their index in the list. Java, as Kotlin callers read the code both
 * as `position` and as `getPosition()`.
 */
package com.lanlatix.user.model;

public class NavDrawerItem {
    private final String title;
    private final int icon;
    private final int iconSelected;
    private final int position;

    public NavDrawerItem(String title, int icon, int iconSelected, int position) {
        this.title = title;
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public int getPosition() {
        return position;
    }
}

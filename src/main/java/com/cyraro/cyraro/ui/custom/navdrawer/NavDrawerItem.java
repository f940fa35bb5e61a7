package com.cyraro.cyraro.ui.custom.navdrawer;

/**
 * One row of the navigation drawer. Type 1 is a menu item, any other value the header; the type
 * doubles as the list's view type, so it must stay 0 or 1.
 */
public interface NavDrawerItem {
    int getType();

    /**
     * false marks a row that must not respond to clicks.
     */
    boolean isEnabled();
}

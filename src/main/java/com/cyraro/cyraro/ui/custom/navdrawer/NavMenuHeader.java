package com.cyraro.cyraro.ui.custom.navdrawer;

/**
 * The drawer's header row (the user's name, photo and balances); it cannot be clicked.
 */
public class NavMenuHeader implements NavDrawerItem {
    @Override
    public int getType() {
        // 0 is the header's view type. Any value other than 1 counts as the header.
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

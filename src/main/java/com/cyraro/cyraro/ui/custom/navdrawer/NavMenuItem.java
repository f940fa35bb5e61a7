package com.cyraro.cyraro.ui.custom.navdrawer;

/**
 * A clickable drawer entry. format (1 to 5) picks the badge and arrow style in NavDrawerAdapter;
 * id names the entry (103 visitors, 105 inbox, 107 alerts and 108 boost get special rows).
 */
public class NavMenuItem implements NavDrawerItem {
    private final int id;
    private final String label;
    private final int icon;
    private final int format;

    /**
     * All fields are final, so a changed label, icon or badge style needs a new item.
     */
    public NavMenuItem(int id, String label, int icon, int format) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.format = format;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    public int getFormat() {
        return format;
    }

    @Override
    public int getType() {
        // Type 1 marks a menu row, and the drawer also uses it as the view type.
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

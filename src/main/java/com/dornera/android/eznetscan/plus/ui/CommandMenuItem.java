package com.dornera.android.eznetscan.plus.ui;

/**
 * One menu row holding a string and a drawable resource id. The fragment argument is not stored.
 */
final class CommandMenuItem {

    public int titleRes;

    public int iconRes;

    public CommandMenuItem(DeviceProfileMenuFragment deviceProfileMenuFragment, int title, int icon) {
        titleRes = title;
        iconRes = icon;
    }
}

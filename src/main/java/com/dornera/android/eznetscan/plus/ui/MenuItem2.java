package com.dornera.android.eznetscan.plus.ui;

/**
 * One menu row holding a string and a drawable resource id. The fragment argument is not stored.
 */
final class MenuItem2 {

    public int titleRes;

    public int iconRes;

    public MenuItem2(DeviceProfileMenuFragment deviceProfileMenuFragment, int title, int icon) {
        titleRes = title;
        iconRes = icon;
    }
}

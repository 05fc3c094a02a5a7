/*
 * Caches the three text views of one software row so recycled rows skip lookups.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.widget.TextView;

final class SoftwareViewHolder {

    TextView programIndex;
    TextView description;
    TextView installedDate;

    SoftwareViewHolder(SoftwareDetailsAdapter adapter) {
    }
}

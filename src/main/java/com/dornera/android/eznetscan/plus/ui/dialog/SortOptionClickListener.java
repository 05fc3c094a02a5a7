/*
 * Saves the sort mode picked in SortOptionDialogFragment and then calls the fragment, which
 * notifies its target and closes.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dornera.android.eznetscan.plus.common.AppUtils;

final class SortOptionClickListener implements DialogInterface.OnClickListener {

    private SortOptionDialogFragment fragment;
    private final String[] values;
    private final Context context;

    SortOptionClickListener(final SortOptionDialogFragment fragment, final String[] values, final Context context) {
        this.fragment = fragment;
        this.values = values;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Set to new sort option
        int sortOption = Integer.parseInt(values[which]);
        // The list position indexes the values passed in by the fragment; for example, position 2
        // stores the number parsed from the third entry.
        AppUtils.setSortMode(context, sortOption);
        // Notify callback and show updated result
        fragment.notifySortChanged();
    }

}

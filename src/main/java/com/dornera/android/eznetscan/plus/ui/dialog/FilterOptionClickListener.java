package com.dornera.android.eznetscan.plus.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dornera.android.eznetscan.plus.common.AppUtils;

/**
 * Handles user click of an option in filter option dialog. Saves it
 * and notifies the caller of the same.
 */
final class FilterOptionClickListener implements DialogInterface.OnClickListener {

    private FilterOptionDialogFragment fragment;
    private final String[] values;
    private final Context context;

    FilterOptionClickListener(final FilterOptionDialogFragment fragment, final String[] values,
        final Context context) {
        this.fragment = fragment;
        this.values = values;
        this.context = context;
    }

    /**
     * which indexes filterValues, so that array must be as long as filterOptions, and each entry
     * must parse as an int. The option is saved before notifying, so it is already stored when
     * onFilterChanged runs.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Set to new filter option
        int filterOption = Integer.parseInt(values[which]);
        AppUtils.setFilterOption(context, filterOption);
        // Notify callback and show updated result
        fragment.notifyFilterChanged();
    }

}

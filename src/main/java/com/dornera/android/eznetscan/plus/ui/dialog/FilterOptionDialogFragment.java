package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

/**
 * <p>
 * This dialog shows various options to filter scanned host list. If any option
 * is selected, it is saved and the target fragment is notified, so that the
 * host list can be updated accordingly.
 */
public final class FilterOptionDialogFragment extends BaseDialogFragment {

    // constructors
    public FilterOptionDialogFragment() {
    }

    // creation helpers
    public static FilterOptionDialogFragment newInstance() {
        return new FilterOptionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        String[] values = getResources().getStringArray(R.array.filterValues);
        // Get saved filter option
        int filterOption = AppUtils.getFilterOption(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.dialog_title_filter_option));
        // The saved option is used as the checked position, so each filterValues entry must equal
        // its own index for the right item to appear checked.
        builder.setSingleChoiceItems(R.array.filterOptions, filterOption,
            new FilterOptionClickListener(this, values, context));
        return builder.create();
    }

    /**
     * The target is told only when it implements FilterChangeListener. Otherwise the new option is
     * just saved. dismiss() runs in both cases.
     */
    final void notifyFilterChanged() {
        Fragment f = getTargetFragment();
        if (f != null && f instanceof FilterChangeListener) {
            ((FilterChangeListener) f).onFilterChanged();
        }
        dismiss();
    }
}

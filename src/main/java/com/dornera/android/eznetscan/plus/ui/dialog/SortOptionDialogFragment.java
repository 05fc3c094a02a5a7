package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

/**
 * <p>This dialog shows options to sort the scanned host list. If any option is selected,
 * it is saved and the target fragment is notified, so that host list can be updated
 * accordingly.
 */
public final class SortOptionDialogFragment extends BaseDialogFragment {

    // constructors
    public SortOptionDialogFragment() {
    }

    // creation helpers
    public static SortOptionDialogFragment newInstance() {
        return new SortOptionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        String[] values = getResources().getStringArray(R.array.sortModeValues);
        int sortMode = AppUtils.getSortMode(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.dialog_title_sort_option));
        // The saved sort mode is used as the checked position, so each sortModeValues entry must
        // equal its own index for the checked item to match.
        builder.setSingleChoiceItems(R.array.sortModeOptions, sortMode, new SortOptionClickListener(this,
                values, context));
        return builder.create();
    }

    /**
     * The target is told only when it implements SortChangeListener. Otherwise the new mode is
     * just saved. dismiss() runs in both cases.
     */
    final void notifySortChanged() {
        Fragment f = getTargetFragment();
        if (f != null && f instanceof SortChangeListener) {
            ((SortChangeListener)f).onSortChanged();
        }
        dismiss();
    }
}

package com.dornera.android.eznetscan.plus.ui.dialog;

/**
 * Any activity or fragment that implements this interface will be able to
 * display changes in host list based on the option user selected in
 * {@link FilterOptionDialogFragment}
 */
public interface FilterChangeListener {
    /**
     * Called after the new filter option is saved, and only on the target of
     * FilterOptionDialogFragment.
     */
    public void onFilterChanged();
}

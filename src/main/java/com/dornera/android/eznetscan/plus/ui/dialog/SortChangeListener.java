package com.dornera.android.eznetscan.plus.ui.dialog;

/**
 * Any activity or fragment that implements this interface will be able to
 * display changes in host list sorting selected in {@link SortOptionDialogFragment}
 */
public interface SortChangeListener {
    /**
     * Called after the new sort mode is saved, and only on the target of SortOptionDialogFragment.
     */
    public void onSortChanged();
}

package com.dornera.android.eznetscan.plus.ui.dialog;

/**
 * Any activity or fragment using {@link ScanCancelDialogFragment} must implement this listener.
 */
public interface CancelProgressListener {
    
    /**
     * This method will be invoked when user cancels scanning from progress dialog.
     */
    public void onProgressCancelled();

}

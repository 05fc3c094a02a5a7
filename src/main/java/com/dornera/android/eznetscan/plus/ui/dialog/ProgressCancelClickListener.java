/*
 * Handles taps on the cancel icon of the scan progress dialog, passing only the first tap to the
 * owning fragment through the dialog's shared cancelled flag.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.view.View;

final class ProgressCancelClickListener implements View.OnClickListener {
    
    private ScanProgressDialog dialog;
    
    ProgressCancelClickListener(final ScanProgressDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        if (!dialog.cancelled) {
            // prevent multiple invocation for multiple click
            dialog.cancelled = true;
            dialog.owner.notifyCancelled();
        }
    }
}

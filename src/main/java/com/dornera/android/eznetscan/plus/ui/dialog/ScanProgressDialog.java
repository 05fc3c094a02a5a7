/*
 * Shows a progress dialog naming the ssid being scanned, with a cancel icon. Both the icon, via
 * ProgressCancelClickListener, and the back key set the shared cancelled flag and call
 * owner.notifyCancelled(). After the first such call, further presses are ignored.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

/**
 * <p>Displays scan progress with a cancel button.
 */
final class ScanProgressDialog extends Dialog {

    // members
    private TextView titleView;
    private ImageView cancelButton;
    
    /**
     * Shared with ProgressCancelClickListener so the icon and back key together notify the owner
     * at most once.
     */
    boolean cancelled;
    ScanCancelDialogFragment owner;
    
    // constructors
    public ScanProgressDialog(final ScanCancelDialogFragment fragment,
            final Context context, 
            final String ssid) {
        super(context, R.style.CustomProgressDialog);
        owner = fragment;
        setContentView(R.layout.scan_progress_dialog);
        
        // Outside touches do nothing, and the back key goes to onBackPressed() below instead of
        // closing the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        titleView = (TextView) findViewById(R.id.progress_title);
        cancelButton = (ImageView) findViewById(R.id.dialog_cancel);
        
        titleView.setText(getContext().getString(R.string.scanningDialogMsg, ssid));
        cancelButton.setOnClickListener(new ProgressCancelClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (!cancelled) {
            // prevent multiple invocation for multiple click
            cancelled = true;
            owner.notifyCancelled();
        }
    }
}

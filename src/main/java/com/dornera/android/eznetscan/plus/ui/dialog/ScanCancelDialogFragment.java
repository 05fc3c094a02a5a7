package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * This class shows dialog saying scanning is in progress and provides option to
 * cancel scanning.
 * 
 * <p>Should be used together with a target {@link Fragment}
 * which implements the {@link CancelProgressListener} interface.
 */
public final class ScanCancelDialogFragment extends BaseDialogFragment {

    // members
    private String ssid;

    // constructors
    public ScanCancelDialogFragment() {
    }

    public static ScanCancelDialogFragment newInstance() {
        return new ScanCancelDialogFragment();
    }

    /**
     * Only notifies the listener. The cancelled flag in ScanProgressDialog limits this to one call
     * per dialog.
     */
    final void notifyCancelled() {
        Fragment f = getTargetFragment();
        if (f != null && f instanceof CancelProgressListener) {
            ((CancelProgressListener)f).onProgressCancelled();
        }
    }

    // helpers
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved Bundle takes precedence over the arguments, because onSaveInstanceState()
        // stores the current ssid under the same extra_ssid key.
        if (savedInstanceState != null) {
            this.ssid = savedInstanceState.getString("extra_ssid");
        }
        else {
            Bundle args = this.getArguments();
            if (args != null) {
                this.ssid = args.getString("extra_ssid");
            }
        }
    }

    @Override
    public void setTargetFragment(final Fragment targetFragment, int requestCode) {
        // Rejects a target that does not implement CancelProgressListener before it reaches super,
        // so any target set through here can receive onProgressCancelled.
        if (!(targetFragment instanceof CancelProgressListener)) {
            throw new IllegalArgumentException("target fragment must implement CancelProgressListener");
        }
        super.setTargetFragment(targetFragment, requestCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ScanProgressDialog(this, getActivity(), ssid);
    }
    
    @Override
    public void onSaveInstanceState(final Bundle outstate) {
        outstate.putString("extra_ssid", ssid);
        super.onSaveInstanceState(outstate);
    }
}

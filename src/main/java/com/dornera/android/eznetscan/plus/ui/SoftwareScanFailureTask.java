/*
 * Runs on the fragment's handler when the software scan produced no entries: it marks the result
 * area as not found, shows an error dialog, and returns the screen to its finished state with
 * refresh available.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

final class SoftwareScanFailureTask implements Runnable {

    private SoftwareScanTask task;

    SoftwareScanFailureTask(SoftwareScanTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        FragmentActivity activity = task.fragment.getActivity();
        // A detached fragment has no activity to build the dialog with, so the whole update is
        // skipped, including the state change.
        if (activity == null) {
            // Nothing to show once the fragment is no longer attached
            // to an activity.
        } else {
			if (SnmpSoftwareFragment.debug)
				LogUtil.error(getClass().getName(), "SnmpException");
			task.fragment.showNotFound();

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(task.fragment.getString(R.string.dialog_title_error));
			builder.setMessage(R.string.snmp_errorDialog_message);
			builder.setPositiveButton(task.fragment.getString(R.string.button_ok),
					new ErrorDialogOkListener(this));
			builder.show();

			task.fragment.state = ScanState.FINISHED;
			task.fragment.progressBar.setVisibility(View.GONE);
			task.fragment.refreshButton.setVisibility(View.VISIBLE);
		}
	}
}

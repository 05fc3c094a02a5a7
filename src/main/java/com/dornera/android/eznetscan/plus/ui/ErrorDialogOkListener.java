/*
 * Empty OK-button listener for the software scan error dialog; AlertDialog still dismisses itself
 * on the click.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
	ErrorDialogOkListener(SoftwareScanFailureTask softwareScanFailureTask) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}

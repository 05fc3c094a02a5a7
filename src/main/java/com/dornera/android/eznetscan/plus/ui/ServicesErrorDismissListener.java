/*
 * Handles the error dialog's OK button; constructor and click handler are both empty, so the
 * button only closes the dialog.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class ServicesErrorDismissListener implements DialogInterface.OnClickListener{

	ServicesErrorDismissListener(ServicesQueryFailed servicesQueryFailed) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	
}

/*
 * Positive-button listener for the SNMP error dialog; clicking only lets the dialog close.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(ShowErrorRunnable runnable) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {		
	}
}

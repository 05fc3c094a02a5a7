package com.dornera.android.eznetscan.plus.ui.commands;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing; the fragment argument is not stored.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	NoOpClickListener(final TcpPortScanFragment fragment) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
	
}

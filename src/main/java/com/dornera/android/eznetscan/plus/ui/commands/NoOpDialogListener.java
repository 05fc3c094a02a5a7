package com.dornera.android.eznetscan.plus.ui.commands;

import android.content.DialogInterface;

/**
 * Dialog listener to be used when no operation required.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {

	/**
	 * The fragment argument is ignored and no reference to it is kept.
	 */
	NoOpDialogListener(TcpPortScanFragment tcpPortScanFragment) {}

	/**
	 * {@inheritDoc}
	 * Do nothing.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}

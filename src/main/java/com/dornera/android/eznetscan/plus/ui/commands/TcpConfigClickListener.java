package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

/**
 * Nested click listener for reset button.
 */
final class TcpConfigClickListener implements View.OnClickListener {

	/**
	 * Assigns outer class instance;
	 */
	private TcpPortScanFragment owner;

	/**
	 * Instantiates a new tcp config click listener.
	 * 
	 * @param portScanFragment the port scan fragment
	 */
	TcpConfigClickListener(TcpPortScanFragment portScanFragment) {
		// Keeps the fragment whose reset button this listener serves.
		this.owner = portScanFragment;
	}

	/**
	 * {@inheritDoc} Loads the TCP scan configuration entry.
	 */
	@Override
	public final void onClick(View v) {
		// Asks the owning fragment to load the entry of this fixed TCP scan item type.
		owner.loadEntry("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan");
	}
}

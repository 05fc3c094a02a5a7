package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

/**
 * Nested click listener that loads the SNMP configuration entry.
 */
final class SnmpConfigClickListener implements View.OnClickListener {

	/**
	 * Assigns outer class instance
	 */
	private SnmpCommandFragment owner;

	/**
	 * Instantiates a new snmp config click listener.
	 * 
	 * @param commandFragment the command fragment
	 */
	SnmpConfigClickListener(SnmpCommandFragment commandFragment) {
		// Keeps the fragment that created this listener; every click acts on that fragment.
		this.owner = commandFragment;
	}

	/**
	 * {@inheritDoc} Loads the SNMP configuration entry.
	 */
	@Override
	public final void onClick(View v) {
		// The fixed item type selects which configuration entry the owning fragment loads.
		owner.loadEntry("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp");
	}
}

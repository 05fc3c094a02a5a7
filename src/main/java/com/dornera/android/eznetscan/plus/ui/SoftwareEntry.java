package com.dornera.android.eznetscan.plus.ui;

/**
 * An object that holds information about Installed Software details.
 */
final class SoftwareEntry {

    String name;
    String installedDate;

    /**
     * The fragment is not kept. Both strings are stored as given.
     */
    public SoftwareEntry(SnmpSoftwareFragment fragment, String name,
			String softwareDate) {
		this.name = name;
		this.installedDate = softwareDate;
	}
}

/*
 * Holds one row of the hardware details list. A row is either a label and value pair marked as a
 * header, or a storage entry whose sizes are kept in bytes and in KB, MB and GB.
 */
package com.dornera.android.eznetscan.plus.ui;

final class DetailRow {
	HrStorageType storageType;
	boolean visible;
	boolean header;

	String label;
	String value;

	/* storage details */
	String description;
	int allocationUnits;

	long totalBytes;
	long usedBytes;

	int usedPercent;

	// in kb
	double totalKb;
	double usedKb;

	// in MB
	double totalMb;
	double usedMb;

	// in GB
	double totalGb;
	double usedGb;

	int iconResId;

	public DetailRow(HardwareDetailsFragment fragment, String label, String value, boolean visible) {
		header = true;
		this.visible = visible;
		this.label = label;
		this.value = value;
	}

	public DetailRow(HardwareDetailsFragment fragment, boolean showHeader,
			boolean visible) {
		header = false;
		this.visible = visible;
	}
}

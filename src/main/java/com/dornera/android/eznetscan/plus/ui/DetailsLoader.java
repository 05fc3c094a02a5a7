/*
 * Runs on a background thread to read a device's details over SNMP and build the rows for the
 * hardware details list. One bulk request fills three label rows. The storage table is then walked
 * column by column, and each entry becomes a storage row with sizes, usage percentage, type and
 * icon. The result reaches the UI only through a runnable posted to the fragment's handler.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.util.Log;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.SnmpClient;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

final class DetailsLoader implements Runnable {
	
	final HardwareDetailsFragment fragment;

	DetailsLoader(HardwareDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {

		boolean hasData = false;
		// Rows 0 to 2 are name, uptime and description, and the bulk results are written into them
		// by position, so this order must match the OID order below.
		ArrayList rows = new ArrayList();
		DetailRow row = new DetailRow(fragment, fragment.getString(R.string.label_name), "", true);
		rows.add(row);
		
		row = new DetailRow(fragment, fragment.getString(R.string.label_uptime), "", false);
		rows.add(row);
		
		row = new DetailRow(fragment, fragment.getString(R.string.label_description), "", false);
		rows.add(row);
		
		SnmpClient snmpClient = new SnmpClient(fragment.version, fragment.ipAddress);
		List oidsEntry = new ArrayList();
		oidsEntry.add(new OID(".1.3.6.1.2.1.1.5.0")); // hostname
		oidsEntry.add(new OID(".1.3.6.1.2.1.1.3.0")); // uptime
		oidsEntry.add(new OID(".1.3.6.1.2.1.1.1.0")); // description

		// get the values.
		List bindingsEntry = snmpClient.getBulkVariables(oidsEntry, fragment.community);
		
		if (!bindingsEntry.isEmpty() && bindingsEntry.size() > 0) {

			// A failure on any binding is only logged: that row keeps its empty value, and any
			// entry past the third finds no row.
			for (int index = 0; index < bindingsEntry.size(); index++) {

				try {
					// set label and value
					if (index == 1) {
						// Uptime is split on colons into hours, minutes and seconds, so for
						// 5:07:09.42 the seconds part 09.42 becomes 9. A value with fewer than two
						// colons throws here and is logged.
						String uptime = ((VariableBinding) bindingsEntry.get(index)).getVariable().toString();
						String[] parts = uptime.split(":");
						int seconds = (int) Float.parseFloat(parts[2]);
						((DetailRow) rows.get(index)).value = (parts[0] + " "
								+ fragment.getString(R.string.label_hours) + " "
								+ parts[1] + " " + fragment.getString(R.string.label_miniutes)
								+ " " + seconds + " " + fragment.getString(R.string.label_seconds));
					}
					else {
						((DetailRow) rows.get(index)).value = ((VariableBinding) bindingsEntry.get(index)).getVariable().toString();
					}
				} catch (Exception exception) {
					Log.e(getClass().toString(), exception.toString());
				}
			}
			hasData = true;
		}

		// get the storage indexes.
		
		List bindingTypes = snmpClient.walk(new OID(".1.3.6.1.2.1.25.2.3.1.1"), fragment.community);
		
		// The five column walks are paired with the index walk by list position i, so they must
		// return their entries in the same order.
		if (bindingTypes.size() > 0) {
			// hrStorageType, hrStorageDescr,
			// hrStorageAllocationUnits, hrStorageSize, hrStorageUsed
			List bindingStorageTypes = snmpClient.walk(new OID(".1.3.6.1.2.1.25.2.3.1.2"), fragment.community);
			List bindingDescriptions = snmpClient.walk(new OID(".1.3.6.1.2.1.25.2.3.1.3"), fragment.community);
			List bindingAllocationUnits = snmpClient.walk(new OID(".1.3.6.1.2.1.25.2.3.1.4"), fragment.community);
			List bindingSizes = snmpClient.walk(new OID(".1.3.6.1.2.1.25.2.3.1.5"), fragment.community);
			List bindingUsed = snmpClient.walk(new OID(".1.3.6.1.2.1.25.2.3.1.6"), fragment.community);

			for (int i = 0; i < bindingTypes.size(); i++) {
				if (i == 0) {
					row = new DetailRow(fragment, false, true);
				} else {
					row = new DetailRow(fragment, false, false);
				}
				// The long cast widens before multiplying, so byte counts can exceed the int
				// range. For 1000 units of 4096 bytes with 250 used, this gives 4096000 and
				// 1024000 bytes, 25 percent, and a total of 4000 KB, about 3.91 MB and 0.0038 GB.
				// When both counts are 0 the ratio is NaN, which casts to 0 percent.
				try {
					/* StorageIndex */
					int hrStorageIndex = ((VariableBinding) bindingTypes.get(i)).getVariable().toInt();

					// parse description
					row.description = ((VariableBinding) bindingDescriptions.get(i)).getVariable().toString();

					// get allocation units in bytes
					row.allocationUnits = ((VariableBinding) bindingAllocationUnits.get(i)).getVariable().toInt();

					// get total storage in bytes
					row.totalBytes = (long) ((VariableBinding) bindingSizes.get(i)).getVariable().toInt() * row.allocationUnits;

					// get used storage in bytes
					row.usedBytes = (long) ((VariableBinding) bindingUsed.get(i)).getVariable().toInt() * row.allocationUnits;

					// set storage usage percentage
					row.usedPercent = (int) ((float) ((double) row.usedBytes / row.totalBytes) * 100.0F);

					// get total storage in kb
					row.totalKb = row.totalBytes /1024.0;

					// get used storage in kb
					row.usedKb = row.usedBytes /1024.0;

					// get total storage in Mb
					row.totalMb = row.totalKb /1024.0;

					// get used storage in Mb
					row.usedMb = row.usedKb /1024.0;

					// get total storage in Gb
					row.totalGb = row.totalMb /1024.0;

					//get used storage in Gb
					row.usedGb = row.usedMb /1024.0;

				} catch (IndexOutOfBoundsException indexOutOfBoundsException) {
					// Any failure here ends the storage loop, dropping this row and every later
					// entry.
					break;
				} catch (Exception e) {
					break;
				}

				try {
					/* Storage Type */
					String typeOid = ((VariableBinding) bindingStorageTypes.get(i)).getVariable().toString();
					// Only the digits after the OID string's last dot are parsed, so x.y.4 yields
					// code 4.
					int typeCode = Integer.parseInt(typeOid.substring(1 + typeOid.lastIndexOf(".")));
					row.storageType = HrStorageType.fromCode(typeCode);

				} catch (IndexOutOfBoundsException indexOutOfBoundsException) {
					// A missing type entry also ends the loop, while an unparsable code falls back
					// to hrStorageUndefined. This catch must come before the RuntimeException one,
					// which is its supertype.
					break;
				} catch (RuntimeException e) {
					row.storageType = HrStorageType.hrStorageUndefined;
				} catch (Exception e) {
					break;
				}

				try {
					int iconResId = R.drawable.ic_storage_other;
					// Case numbers come from getStorageTypeOrdinals. Cases 1 and 2 keep the
					// generic icon, and a type missing from that table reads 0, hits default and
					// is only logged.
					switch (HardwareDetailsFragment.getStorageTypeOrdinals()[row.storageType.ordinal()]) {
					case 1:
					case 2:
						break;
					case 3:
						iconResId = R.drawable.ic_storage_ram;
						break;
					case 4:
						iconResId = R.drawable.ic_storage_virtual_memory;
						break;
					case 5:
						iconResId = R.drawable.ic_storage_fixeddisk;
						break;
					case 6:
						iconResId = R.drawable.ic_storage_removable;
						break;
					case 7:
						iconResId = R.drawable.ic_storage_floppy;
						break;
					case 8:
						iconResId = R.drawable.ic_storage_cd;
						break;
					case 9:
						iconResId = R.drawable.ic_storage_ramdrive;
						break;
					case 10:
						iconResId = R.drawable.ic_storage_flash;
						break;
					case 11:
						iconResId = R.drawable.ic_storage_network;
						break;
					default:
						throw new RuntimeException("Invalid storage type: " + row.storageType.toString());
					}

					// set the icon resource id
					row.iconResId = iconResId;
					

				} catch (RuntimeException e) {
					Log.e(getClass().toString(), e.toString());
				}

				rows.add(row);
			}
			hasData = true;
		}
		// A cancelled fetch posts nothing. The error path runs only when the bulk request and the
		// storage index walk both returned no entries.
		if (fragment.state != FetchState.CANCELLED) {
			if (hasData) {
				fragment.handler.post(new ApplyResultsRunnable(this, rows));
			}
			else {
				fragment.handler.post(new ShowErrorRunnable(this));
			}
		}
	}
}

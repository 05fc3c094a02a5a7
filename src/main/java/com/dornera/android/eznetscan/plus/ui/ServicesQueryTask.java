/*
 * Runs off the main thread to read a host's services over SNMP. It fetches a row count, then walks
 * the services table one binding at a time, collecting each value as a ServiceEntry and sorting
 * them. The outcome goes back through the fragment's handler as a done or failed callback, unless
 * the fragment's state is CANCELLED.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.SnmpClient;

import java.util.ArrayList;
import java.util.Collections;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

final class ServicesQueryTask implements Runnable {

	final SnmpServicesFragment owner;

	// Each run fills and sorts a new list, handed to the fragment's list on the main thread.
	ArrayList entries;

	ServicesQueryTask(SnmpServicesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		boolean success = false;
		entries = new ArrayList();
		SnmpClient snmpClient = new SnmpClient(owner.version, owner.hostAddress);
		OID swRunningServiceNumberOID = new OID(
				"1.3.6.1.4.1.77.1.2.2.0");
		OID swRunningServiceOID = new OID(
				"1.3.6.1.4.1.77.1.2.3.1.1");

		int tableSize = 0;

		Object retrieved = snmpClient.getVariable(swRunningServiceNumberOID,
				owner.community);
		if (retrieved != null) {
			try {
				// A missing or non-numeric count leaves tableSize at 0, which skips the walk and
				// ends in the failed callback.
				tableSize = Integer.parseInt(retrieved.toString().trim());
			} catch (NumberFormatException exception) {
				LogUtil.debug(SnmpServicesFragment.TAG, exception.getMessage());
			}
		}

		if (tableSize > 0) {
			// Each request continues from the OID returned by the previous one.
			OID lastOid = swRunningServiceOID;
			// The count only caps the number of requests; a null binding uses up an iteration
			// without moving lastOid, so the same OID is requested again.
			for (int i = 0; i < tableSize; i++) {
				VariableBinding binding = snmpClient.getBinding(lastOid,owner.community);
				if (binding != null) {
					String[] parts = binding.toString().split(
							"=");
					OID nextOid = binding.getOid();
					if (parts.length < 2 || nextOid == null
							|| !nextOid.startsWith(swRunningServiceOID)
							|| nextOid.compareTo(lastOid) <= 0) {
						// The walk has left the services table or stopped advancing.
						break;
					}
					entries
							.add(new ServiceEntry(owner, parts[1]));
					lastOid = nextOid;
					success = true;
				}
			}
			Collections.sort(entries);
		}

		if (owner.state != QueryState.CANCELLED) {
			if (success) {
				owner.handler.post(new ServicesQueryDone(this));
			} else {
				owner.handler.post(new ServicesQueryFailed(this));
			}
		}

	}

}

/*
 * Reads the installed-software table of the fragment's host over SNMP and hands the outcome back
 * through the fragment's handler. It walks the index column first and walks the name and date
 * columns only when indexes exist, pairing them by position.
 */
package com.dornera.android.eznetscan.plus.ui;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

import com.dornera.android.eznetscan.plus.common.SnmpClient;

final class SoftwareScanTask implements Runnable {

    final SnmpSoftwareFragment fragment;
    // Each run fills a new list, handed to the fragment's list on the main thread.
    ArrayList entries;

    SoftwareScanTask(SnmpSoftwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
		boolean found=false;
		entries = new ArrayList();
		
		SnmpClient snmpClient = new SnmpClient(fragment.version, fragment.hostAddress);
        OID swInstalledIndexOid = new OID("1.3.6.1.2.1.25.6.3.1.1");
        OID swInstalledNameOid = new OID("1.3.6.1.2.1.25.6.3.1.2");
        OID swInstalledDateOid = new OID("1.3.6.1.2.1.25.6.3.1.5");

        List installedIndexList = snmpClient.walk(swInstalledIndexOid, fragment.community);

        // An empty index list skips both other walks, so found stays false and the failure task is
        // posted.
        if (installedIndexList.size() > 0) 
        {
        	List nameList = snmpClient.walk(swInstalledNameOid, fragment.community);
			List dateList = snmpClient.walk(swInstalledDateOid, fragment.community);
			
			SoftwareEntry entry;
			// Stops at the first entry that cannot be read.
			try {
				// The i-th name and date are paired for each index; if either column is shorter,
				// get throws and the loop ends keeping the entries built so far.
				for (int i = 0; i < installedIndexList.size(); i++) {
					entry = new SoftwareEntry(fragment,
							((VariableBinding) nameList.get(i)).getVariable()
									.toString(),
							((VariableBinding) dateList.get(i)).getVariable()
									.toString());
					entries.add(entry);
					found=true;
				}
			} catch (IndexOutOfBoundsException  e) {
			} catch (Exception e) {
			}
		} 
		// A scan cancelled meanwhile posts nothing, leaving the fragment's views untouched.
		if (fragment.state != ScanState.CANCELLED) 
		{
			if (found)
				fragment.handler.post(new SoftwareScanSuccessTask(this));
			else
				fragment.handler.post(new SoftwareScanFailureTask(this));
		}
	}
}

/*
 * Runs on a worker thread started by SnmpProcessFragment.startQuery. It walks four SNMP columns
 * with a new SnmpClient and builds ProcessEntry objects in its entries list. Unless the fragment's
 * queryState is CANCELLED, it then posts UpdateListRunnable or ErrorRunnable to the fragment's
 * handler, which runs the result on the main thread.
 */
package com.dornera.android.eznetscan.plus.ui;

import java.util.ArrayList;
import java.util.List;

import com.dornera.android.eznetscan.plus.common.SnmpClient;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/*package*/ final class QueryRunnable implements Runnable {
	final SnmpProcessFragment fragment ;
	// Each run fills a new list, handed to the fragment's list on the main thread.
	ArrayList entries ;
	/*package*/ QueryRunnable ( SnmpProcessFragment fragment_ ) {
		fragment = fragment_ ;
	}

	@Override
	public final void run() {
		boolean found = false ;
		entries = new ArrayList() ;
		SnmpClient client = new SnmpClient( fragment.version, fragment.targetAddress ) ;
		OID indexOid = new OID(new int[] { 1, 3, 6, 1, 2, 1, 25, 4, 2, 1, 1 });
		OID nameOid = new OID(new int[] { 1, 3, 6, 1, 2, 1, 25, 4, 2, 1, 2 });
		OID cpuTimeOid = new OID(new int[] { 1, 3, 6, 1, 2, 1, 25, 5, 1, 1, 1});
		OID memoryOid = new OID(new int[] { 1, 3, 6, 1, 2, 1, 25, 5, 1, 1, 2});

		List indexList = client.walk( indexOid, fragment.community ) ;
		// An empty walk of the first column skips the other three walks and leads to
		// ErrorRunnable.
		if ( indexList.size() > 0 ) {
			List nameList = client.walk( nameOid, fragment.community ) ;
			List cpuTimeList = client.walk( cpuTimeOid, fragment.community ) ;
			List memoryList = client.walk( memoryOid, fragment.community ) ;
			// Rows are paired by list position, not by OID suffix. The loop stops at the first
			// failure, such as a shorter list, and keeps the entries already built, so three names
			// against five indexes give three rows.
			for ( int index = 0; index < indexList.size(); index++ ) {
				try {
					entries.add ( new ProcessEntry( fragment, ((VariableBinding)nameList.get(index)).getVariable().toString(),
									           ((VariableBinding)cpuTimeList.get(index)).getVariable().toString(),
									           ((VariableBinding)memoryList.get(index)).getVariable().toString()
								 ) ) ;
					found = true ;
				} catch ( IndexOutOfBoundsException indexOutOfBoundExp_ ) {
					break ;
				} catch ( Exception exp_ ) {
					break ;
				}
			} // for
		}
		if ( fragment.queryState != ProcessQueryState.CANCELLED ) {
			if ( found ) {
				fragment.handler.post( new UpdateListRunnable(this) ) ;
			} else {
				fragment.handler.post( new ErrorRunnable(this) ) ;
			}
		}
	} // run
} // class QueryRunnable

/*
 * States of a process query; only CANCELLED stops QueryRunnable from posting results.
 */
package com.dornera.android.eznetscan.plus.ui;

/*package*/ enum ProcessQueryState {
	UNDEFINED,
	INPROGRESS,
	CANCELLED,
	FINISHED
}

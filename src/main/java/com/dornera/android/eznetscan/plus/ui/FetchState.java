/*
 * Stage of a hardware-details fetch, shared by the fragment and its runnables.
 */
package com.dornera.android.eznetscan.plus.ui;

enum FetchState {
	
	UNDEFINED, INPROGRESS, CANCELLED, FINISHED;
	
	private FetchState() {
	}
	
}

/*
 * Marks where a services query stands; the query task checks CANCELLED before posting.
 */
package com.dornera.android.eznetscan.plus.ui;

enum QueryState {
	UNDEFINED, INPROGRESS, CANCELLED, FINISHED
}

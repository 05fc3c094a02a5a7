/*
 * Caches one process row's child views for ProcessAdapter's view recycling.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.widget.TextView;

/*package*/ final class ProcessViewHolder {
	TextView description ;
	TextView cpuTime ;
	TextView memory ;
	TextView programIndex ;
}

/*
 * Caches the label and value views of one statistic cell.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.widget.TextView;

final class PingStatisticHolder {

	TextView label;

	TextView value;
	
}

/*
 * Caches a log row's child views so recycled rows skip repeated findViewById lookups.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class MonitorLogViewHolder {

	ImageView statusIcon;
	
	TextView ipView;

	TextView netbiosView;

	TextView macView;

	TextView vendorView;
	
	TextView timeView;
}

package com.dornera.android.eznetscan.plus.ui;

import android.widget.TextView;

/**
 * Keeps a row's two text views so getView doesn't call findViewById for a recycled row.
 */
final class ServicesViewHolder {

	TextView description;

	/* Serial number for each item */
	TextView positionIndex;

	ServicesViewHolder(ServicesAdapter adapter) {
	}
}

/*
 * Saves the filter picked in the filter dialog, has the fragment apply it, and then closes the
 * dialog.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.dornera.android.eznetscan.plus.common.AppUtils;

final class FilterChoiceListener implements DialogInterface.OnClickListener {
	private DiscoveryFragment fragment;
	private final Context context;
	private final String[] options;

	FilterChoiceListener(DiscoveryFragment discoveryFragment, String[] entryValues, Context activity) {
		fragment = discoveryFragment;
		this.options = entryValues;
		this.context = activity;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int itemIndex) {
		// options holds filterValues, and the entry at the chosen index is parsed as the numeric
		// filter mode.
		int filterOption = Integer.parseInt(options[itemIndex]);
		AppUtils.setFilterOption(context, filterOption);
		// The option is stored first because refreshIfChanged reads it back from preferences.
		fragment.refreshIfChanged();
		dialog.dismiss();
	}
}

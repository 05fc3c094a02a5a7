/*
 * Saves the sort mode picked in the sort dialog, makes the fragment re-sort, and then closes the
 * dialog.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.dornera.android.eznetscan.plus.common.AppUtils;

final class SortChoiceListener implements DialogInterface.OnClickListener {
	private DiscoveryFragment fragment;
	private final Context context;
	private final String[] options;

	SortChoiceListener(DiscoveryFragment fragment, String[] entryValues, Context activity) {
		this.fragment = fragment;
		this.options = entryValues;
		this.context = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int itemIndex) {
		// options holds sortModeValues, so an entry "2" gives mode 2, which sortOrderFor turns
		// into ORDER BY status DESC.
		int sortMode = Integer.parseInt(options[itemIndex]);
		AppUtils.setSortMode(context, sortMode);
		// The mode is saved first because refreshIfChanged reads it back and restarts the loaders
		// only if the ORDER BY text changed.
		fragment.refreshIfChanged();
		dialog.dismiss();
	}
}

/*
 * Handles taps on a history row's email icon. The icon's tag gives the list position, and the
 * fragment's cursor adapter maps it to a profile id from column 0. The mode fixed at construction
 * then picks a toast or sharing that profile's report.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.database.Cursor;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.eznetscan.plus.ui.widget.ezImageView;

final class EmailButtonListener implements View.OnClickListener {
	private HistoryCursorAdapter adapter;
	private final int             mode;

	EmailButtonListener(HistoryCursorAdapter cursorAdapter, int command) {
		this.adapter = cursorAdapter;
		this.mode = command;
	}

	@Override
	public final void onClick(View v) {
		// The tag must hold an Integer position, or the unboxing cast fails.
		int positionInList = (Integer) ((ezImageView) v).getTag();
		/* Get the profile id based on position */
		long profileId = ((Cursor) adapter.fragment.adapter.getItem(positionInList)).getLong(0);

		// Mode 0 only shows a toast; any other value mails the profile's report.
		if (mode == 0) {
			UiHelper.showToast(adapter.fragment.getActivity(), adapter.fragment.getString(R.string.toast_noScannedDataForEmail));
		} else {
			HistoryFragment.shareProfile(adapter.fragment, profileId);
		}

	}
}

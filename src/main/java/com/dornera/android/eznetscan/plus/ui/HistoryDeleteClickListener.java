/*
 * Opens the history delete dialog for the grid row whose position bindView() stored in the clicked
 * button's tag.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.ui.widget.ezImageView;

final class HistoryDeleteClickListener implements View.OnClickListener
{
	private HistoryCursorAdapter adapter;

	HistoryDeleteClickListener(HistoryCursorAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		int position = (Integer)(((ezImageView)v).getTag());
		adapter.fragment.showDeleteDialog(position);
	}
}

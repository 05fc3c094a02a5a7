package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DialogShowListener implements
	android.content.DialogInterface.OnShowListener
{
	private HistoryFragment fragment;
	
	DialogShowListener(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		// Set on show so that onActivityCreated() knows to reopen the delete dialog.
		fragment.dialogShowing = true;
	}
}

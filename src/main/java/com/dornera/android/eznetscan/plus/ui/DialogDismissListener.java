package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements
	android.content.DialogInterface.OnDismissListener
{
	private HistoryFragment fragment;
	
	DialogDismissListener(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// Cleared on every dismissal, whether by OK, Cancel or onDestroyView().
		fragment.dialogShowing = false;
	}

}

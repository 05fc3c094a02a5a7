/*
 * Serves as the OK handler of the history delete dialog, deleting the profile whose id was
 * captured when the dialog was built, whatever dialog or button index is passed in.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DeleteProfileClickListener implements
	android.content.DialogInterface.OnClickListener
{
	private HistoryFragment fragment;
	private final long profileId;
	
	DeleteProfileClickListener(HistoryFragment fragment, long profileId)
	{
		this.fragment = fragment;
		this.profileId = profileId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		fragment.deleteProfile(profileId);
	}
}

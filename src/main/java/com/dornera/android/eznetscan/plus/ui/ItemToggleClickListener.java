/*
 * Opens the device editor for the device whose id the clicked view carries as a Long tag, passing
 * false as the editor's flag.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class ItemToggleClickListener implements View.OnClickListener
{
	private DeviceCursorAdapter adapter;

	ItemToggleClickListener(DeviceCursorAdapter Adapter)
	{
		adapter = Adapter;
	}

	@Override
	public final void onClick(View v)
	{
		long deviceId = (Long)v.getTag();

		adapter.fragment.openEditor(deviceId, false);
	}
}

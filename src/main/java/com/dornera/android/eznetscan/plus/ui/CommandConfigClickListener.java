package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class CommandConfigClickListener implements View.OnClickListener {
	private DeviceProfileActivity activity;
	
	CommandConfigClickListener(DeviceProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Passes request code 102, distinct from the 101 used for the device editor.
		DeviceProfileActivity.openCommandConfig(activity, DeviceProfileActivity.getConfigTabIndex(activity), 102);
	}
}

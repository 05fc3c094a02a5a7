package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

/**
 * Opens the editor for the device icon on click.
 */
final class DeviceProfileClickListener implements View.OnClickListener {

	private DeviceProfileActivity activity;

	DeviceProfileClickListener(DeviceProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DeviceProfileActivity.openEditor(activity, true);
	}
}

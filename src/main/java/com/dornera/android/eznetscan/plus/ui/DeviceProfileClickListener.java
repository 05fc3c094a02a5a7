package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

/**
 * Saves the device profile on click, passing true to saveProfile.
 */
final class DeviceProfileClickListener implements View.OnClickListener {

	private DeviceProfileActivity activity;

	DeviceProfileClickListener(DeviceProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.saveProfile(true);
	}
}

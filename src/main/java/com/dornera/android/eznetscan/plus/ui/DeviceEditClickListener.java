package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class DeviceEditClickListener implements View.OnClickListener {

	private DeviceProfileActivity activity;

	DeviceEditClickListener(DeviceProfileActivity deviceProfileActivity) {
		this.activity = deviceProfileActivity;
	}

	@Override
	public final void onClick(View view) {
		DeviceProfileActivity.openEditor(this.activity, false);
	}
}

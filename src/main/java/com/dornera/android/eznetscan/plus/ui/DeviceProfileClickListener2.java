package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class DeviceProfileClickListener2 implements View.OnClickListener {

	private DeviceProfileActivity activity;

	DeviceProfileClickListener2(DeviceProfileActivity deviceProfileActivity) {
		this.activity = deviceProfileActivity;
	}

	@Override
	public final void onClick(View view) {
		DeviceProfileActivity.openEditor(this.activity, false);
	}
}

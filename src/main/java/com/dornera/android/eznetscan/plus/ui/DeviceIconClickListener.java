package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class DeviceIconClickListener implements View.OnClickListener {

	private DeviceCursorAdapter adapter;

	DeviceIconClickListener(DeviceCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The id comes from the tag set during binding; the editor is opened with true.
		long hostId = (Long) v.getTag();
		adapter.fragment.openEditor(hostId, true);
	}
}

/*
 * Click listener that flips a monitor checkbox and passes the new state, with the host id, to the
 * adapter's fragment.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.ui.widget.CheckableImageView;

final class MonitorToggleListener implements View.OnClickListener {

	private DeviceCursorAdapter adapter;
	private final CheckableImageView checkbox;

	MonitorToggleListener(DeviceCursorAdapter adapter, CheckableImageView checkbox) {
		this.adapter = adapter;
		this.checkbox = checkbox;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the host id set in bindView. Toggling before reading isChecked sends the new
		// state, not the old one.
		long hostId = (Long) v.getTag();
		checkbox.toggle();
		adapter.fragment.setMonitored(hostId, checkbox.isChecked());
	}
}

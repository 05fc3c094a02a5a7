/*
 * Asks for confirmation before a discovered device is deleted. The clicked button's tag gives the
 * device id, and the dialog's OK handler receives that id along with the grid item view to
 * animate.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;

final class DeleteDeviceClickListener implements
	android.view.View.OnClickListener
{
	DeviceCursorAdapter adapter;
	private final View itemView;
	
	DeleteDeviceClickListener(DeviceCursorAdapter Adapter, View ItemView)
	{
		adapter = Adapter;
		itemView = ItemView;
	}

	@Override
	public final void onClick(View v)
	{
		// The button's tag must hold a Long, because the unboxing cast fails on any other value,
		// including null.
		final long deviceId = (Long)v.getTag();

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
		AlertDialog alertDialog =
			builder.setTitle(adapter.fragment.getString(R.string.deleteDiscoveredDevice_dialog_title))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(adapter.fragment.getString(R.string.deleteDiscoveredDevice_dialog_message))
				.setPositiveButton(adapter.fragment.getString(R.string.button_ok),
					new DeleteConfirmClickListener(this, itemView, deviceId))
				.setNegativeButton(adapter.fragment.getString(R.string.button_cancel), null).create();

		alertDialog.show();
	}
}

package com.dornera.android.eznetscan.plus.ui.commands;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;

/**
 * Nested click listener for Edit Range button
 */
final class EditRangeClickListener implements View.OnClickListener {

	/**
	 * Assigns outer class instance
	 */
	private TcpPortScanFragment owner;

	/**
	 * Instantiates a new edits the range click listener.
	 * 
	 * @param portScanFragment the port scan fragment
	 */
	EditRangeClickListener(TcpPortScanFragment portScanFragment) {
		this.owner = portScanFragment;
	}

	/**
	 * {@inheritDoc} Shows the dialog for editing the TCP port range.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public final void onClick(View v) {
		// The inflater and dialog view are stored on the owner and replaced on every click, so the
		// owner always holds the latest dialog's view.
		owner.inflater = (LayoutInflater)owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		owner.rangeDialogView = owner.inflater.inflate(R.layout.dialog_edit_tcp_range, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
		builder.setTitle(owner.getString(R.string.editTcpPortRange_dialog_title));
		builder.setView(owner.rangeDialogView);
		// Both buttons get listeners that do nothing, and AlertDialog closes itself when either
		// button is pressed.
		builder.setPositiveButton(R.string.button_ok, new NoOpDialogListener(owner));
		builder.setNegativeButton(R.string.button_cancel, new NoOpDialogListener(owner));
		builder.create();
		builder.show();
	}
}

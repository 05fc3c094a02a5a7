/*
 * A fragment that edits traceroute settings with two seek bars, maximum hops and timeout, each
 * shown with a value label. onCreateView finds the views, and onActivityCreated fills the address
 * field by launch type, loads the bars from the values delta and attaches save, reset and cancel
 * listeners. Bar progress is stored 1 lower than the setting, and onProgressChanged writes each
 * moved value into a TracerouteCommandParameters object that keeps the current choice.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

public class TracerouteCommandFragment extends CommandFragment implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Package-private; created in onActivityCreated and updated on every seek bar change.
	 */
	TracerouteCommandParameters parameters;
	private SeekBar timeoutBar;
	private SeekBar maxHopsBar;
	private TextView timeoutValue;
	private TextView maxHopsValue;
	private Button saveButton;
	private Button resetButton;
	private Button cancelButton;
	private EditText ipAddressInput;
	private TextView hostAddressLabel;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		View view = null;
		if (null != container) {
			// Inflated without a parent, so the layout root's own layout params are not applied;
			// with a null container no view is made and null is returned.
			view = inflater.inflate(R.layout.fragment_traceroute_command, null);
			maxHopsBar = (SeekBar) view.findViewById(R.id.sbMaxHopsParameter);
			timeoutBar = (SeekBar) view.findViewById(R.id.sbTimeoutParameter);
			saveButton = (Button) view.findViewById(R.id.btnTracerouteCommandSave);
			cancelButton = (Button) view.findViewById(R.id.btnTracerouteCommandCancel);
			resetButton = (Button) view.findViewById(R.id.btnTracerouteCommandReset);

			maxHopsValue = (TextView) view.findViewById(R.id.tvMaxHopsParameterValue);
			timeoutValue = (TextView) view.findViewById(R.id.tvTimeoutParameterValue);

			ipAddressInput = (EditText) view.findViewById(R.id.traceroute_ip_address);
			hostAddressLabel = (TextView) view.findViewById(R.id.label_host_network_address);
		} /* Container test ends */

		return view;
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	final void bindEntry(final ConfigEntry entry) {
		// Does nothing without a delta; otherwise it copies hops (data1) and timeout (data2) from
		// the entry and refreshes the bars.
		if (null != valuesDelta) {
			valuesDelta.put("data1",
					entry.getValues().getAsString("data1"));

			valuesDelta.put("data2",
					entry.getValues().getAsString("data2"));

			updateFieldsFromDelta();
		}
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		maxHopsBar.setOnSeekBarChangeListener(this);
		timeoutBar.setOnSeekBarChangeListener(this);

		/** show the network or host address depending on the launch type */
		if (isNetworkType()) {
			String ssid = getSsid();
			if (ssid == null)
				ssid = "";
			ipAddressInput.setText(ssid);
			hostAddressLabel.setText(R.string.label_network_address);
		} else if (isHostType() || isToolType()) {
			String ipAddress = getIpAddress();
			if (ipAddress == null)
				ipAddress = "";
			ipAddressInput.setText(ipAddress);
			hostAddressLabel.setText(R.string.label_host_address);
		}

		// Must exist before updateFieldsFromDelta, because setProgress fires onProgressChanged
		// through the listeners set above, which writes into parameters.
		parameters = new TracerouteCommandParameters();
		updateFieldsFromDelta();
		saveButton.setOnClickListener(new TracerouteSaveClickListener(this));
		resetButton.setOnClickListener(new TracerouteResetClickListener(this));
		cancelButton.setOnClickListener(new TracerouteCancelClickListener(this));
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int value, final boolean fromTouch) {
		int id = seekBar.getId();
		// Progress starts at 0, so the setting is progress plus 1; progress 29 gives 30 hops.
		int progressValue = value + 1;

		switch (id) {
		case R.id.sbMaxHopsParameter:
			parameters.setHops(progressValue);
			// Only the label is capped at 100; the parameter keeps the uncapped value.
			maxHopsValue.setText("" + ((progressValue > 100) ? 100 : progressValue));
			break;

		case R.id.sbTimeoutParameter:
			parameters.setTimeout(progressValue);
			timeoutValue.setText("" + progressValue);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}

	private void updateFieldsFromDelta() {
		/** Set parameters fields */
		if (valuesDelta != null) {
			// Reverses the offset: a stored "30" gives progress 29 and label 30; a missing or
			// non-numeric value makes parseInt throw.
			int hops = (Integer.parseInt(
					valuesDelta.getAsString("data1")) - 1);

			int timeout = (Integer.parseInt(
					valuesDelta.getAsString("data2")) - 1);

			maxHopsBar.setProgress(hops);
			timeoutBar.setProgress(timeout);

			maxHopsValue.setText("" + (hops + 1));
			timeoutValue.setText("" + (timeout + 1));
		}
	}

}

package com.dornera.android.eznetscan.plus.ui.commands;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

/**
 * Fragment for editing the TCP port scan command.
 */
public class TcpPortScanFragment extends CommandFragment {

	/**
	 * Layout inflater for constructing alert dialog view.
	 */
	LayoutInflater inflater;

	/**
	 * Alert Dialog view
	 */
	View rangeDialogView;

	/**
	 * The cancel button.
	 */
	private Button cancelButton;

	/**
	 * The save button.
	 */
	private Button saveButton;

	/**
	 * The reset button.
	 */
	private Button resetButton;

	/**
	 * The edit range button.
	 */
	private Button editRangeButton;

	/**
	 * The host address field.
	 */
	private EditText hostAddressField;

	/**
	 * The host label.
	 */
	private TextView hostLabel;

	/**
	 * UI root view.
	 */
	private View rootView;

	/**
	 * TCP Port Scan mode selector.
	 */
	RadioGroup scanModeGroup;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container nothing is inflated, null is returned and rootView stays unset,
		// although the lookups in onActivityCreated() read it.
		View returnView = null;
		if (container != null) {
			rootView = inflater.inflate(R.layout.fragment_tcp_portscan_command, null);
			returnView = rootView;
		}
		return returnView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * Copies the scan mode and port ranges of the given entry and restores the scan mode selection.
	 * 
	 * @param entry the config entry containing data to be updated
	 */
	@Override
	final void bindEntry(ConfigEntry entry) {
		// Only runs once valuesDelta exists. data1 holds the scan mode and data2 the port range
		// list, in the form written by TcpSaveClickListener.
		if (valuesDelta != null) {
			/** Store values for restoration */
			String scanMode = entry.getValues().getAsString("data1");
			String portRanges = entry.getValues().getAsString("data2");
			valuesDelta.put("data1", scanMode);
			valuesDelta.put("data2", portRanges);
			// Runs after the copy so that the radio selection follows the entry's data1.
			restoreScanModeSelection();
		}
	}

	/**
	 * Restore the scan mode selection.
	 */
	private void restoreScanModeSelection() {
		if (valuesDelta != null) {
			// data1 must be a decimal integer string; null or non-numeric text makes parseInt
			// throw NumberFormatException.
			final int scanModeSelection = Integer.parseInt(valuesDelta.getAsString("data1"));
			int scanModeId = -1;
			// 0 and 1 match the modes written on save. Any other value leaves -1, and checking -1
			// clears the group's selection.
			switch (scanModeSelection) {
				case 0:
					scanModeId = R.id.radioBtnScanWellKnown;
					break;
				case 1:
					scanModeId = R.id.radioBtnRange;
					break;
				default:
					break;
			}
			scanModeGroup.check(scanModeId);
		}
	}

	/**
	 * {@inheritDoc} Initializes UI member variables.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every view lookup here needs rootView from the inflating method above.
		scanModeGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
		editRangeButton = (Button) rootView.findViewById(R.id.btnEditRange);
		cancelButton = (Button) rootView.findViewById(R.id.btnTcpCommandCancel);
		saveButton = (Button) rootView.findViewById(R.id.btnTcpCommandSave);
		resetButton = (Button) rootView.findViewById(R.id.btnTcpCommandReset);
		hostAddressField = (EditText) rootView.findViewById(R.id.tcp_ip_address);
		hostLabel = (TextView) rootView.findViewById(R.id.label_host_network_address);
		// Network types show the SSID and host or tool types show the IP address; a null value
		// becomes empty text. Other types keep the layout's own text.
		if (isNetworkType()) {
			String ssid = getSsid();
			hostAddressField.setText(ssid == null ? "" : ssid);
			hostLabel.setText(R.string.label_network_address);
		} else if (isHostType() || isToolType()) {
			String ipAddress = getIpAddress();
			hostAddressField.setText(ipAddress == null ? "" : ipAddress);
			hostLabel.setText(R.string.label_host_address);
		}
		// Must come after scanModeGroup is assigned above, because the restore checks a button in
		// that group.
		restoreScanModeSelection();
		editRangeButton.setOnClickListener(new EditRangeClickListener(this));
		saveButton.setOnClickListener(new TcpSaveClickListener(this));
		resetButton.setOnClickListener(new TcpConfigClickListener(this));
		cancelButton.setOnClickListener(new TcpCancelClickListener(this));
	}
}

/*
 * Ping settings screen with three seek bars for count, interval and TTL. Values in data1 to data3
 * of the values delta pass through populateFields into both the seek bars and a
 * PingCommandParameters object. Moving a bar updates the parameters and its label, and the save
 * listener copies the parameters back into the delta. The address field shows the SSID or the host
 * address depending on the configuration type. The reset button reloads the stored ping entry
 * through bindEntry.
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

public class PingCommandFragment extends CommandFragment
        implements SeekBar.OnSeekBarChangeListener {

    /**
     * Working copy that the seek bars edit and PingSaveClickListener reads; it is created in
     * onActivityCreated.
     */
    PingCommandParameters parameters;
    private SeekBar countSeekBar;
    private SeekBar intervalSeekBar;
    private SeekBar ttlSeekBar;
    private Button saveButton;
    private Button cancelButton;
    private Button resetButton;
    private TextView countValue;
    private TextView intervalValue;
    private TextView ttlValue;
    private TextView hostLabel;
    private EditText ipAddressInput;


    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup, Bundle savedInstanceState) {
        if (viewGroup != null) {
            View root = layoutInflater
                    .inflate(R.layout.fragment_ping_command, null);
            countSeekBar = (SeekBar) root.findViewById(R.id.sbCountParameter);
            intervalSeekBar = (SeekBar) root
                    .findViewById(R.id.sbIntervalParameter);
            ttlSeekBar = (SeekBar) root.findViewById(R.id.sbTTLParameter);
            saveButton = (Button) root.findViewById(R.id.btnPingCommandSave);
            cancelButton = (Button) root
                    .findViewById(R.id.btnPingCommandCancel);
            resetButton = (Button) root.findViewById(R.id.btnPingCommandReset);
            countValue = (TextView) root
                    .findViewById(R.id.tvCountParameterValue);
            intervalValue = (TextView) root
                    .findViewById(R.id.tvIntervalParameterValue);
            ttlValue = (TextView) root.findViewById(R.id.tvTTLParameterValue);
            hostLabel = (TextView) root
                    .findViewById(R.id.label_host_network_address);
            ipAddressInput = (EditText) root
                    .findViewById(R.id.ping_ip_address);
            return root;
        }
        return null;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    final void bindEntry(ConfigEntry entry) {
        // Copies the template's three values into the delta and refreshes the widgets; with no
        // delta, nothing changes.
        if (valuesDelta != null) {
            valuesDelta.put("data1",
                    entry.getValues().getAsString("data1"));
            valuesDelta.put("data2",
                    entry.getValues().getAsString("data2"));
            valuesDelta.put("data3",
                    entry.getValues().getAsString("data3"));
            populateFields();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        countSeekBar.setOnSeekBarChangeListener(this);
        intervalSeekBar.setOnSeekBarChangeListener(this);
        ttlSeekBar.setOnSeekBarChangeListener(this);
        // Progress 0..255 maps to a TTL of 1..256 after the increment in onProgressChanged, which
        // then caps it at 255.
        ttlSeekBar.setMax(255);

        // The network type shows the SSID with the network label, and the host and tool types show
        // the argument address. Any other type leaves both widgets as inflated.
        if (isNetworkType()) {
            String ssid = getSsid();
            hostLabel.setText(R.string.label_network_address);
            ipAddressInput.setText(ssid == null ? "" : ssid);
        } else if (isHostType() || isToolType()) {
            String ipAddress = getIpAddress();
            ipAddressInput.setText(ipAddress == null ? "" : ipAddress);
            hostLabel.setText(R.string.label_host_address);
        }

        // Must exist before populateFields runs, because populateFields writes the parsed values
        // into it.
        parameters = new PingCommandParameters();
        populateFields();

        saveButton.setOnClickListener(new PingSaveClickListener(this));
        resetButton.setOnClickListener(new PingTemplateClickListener(this));
        cancelButton.setOnClickListener(new PingCancelClickListener(this));
    }

    /**
     * data1 to data3 must be decimal integer strings, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void populateFields() {
        if (valuesDelta != null) {
            int count = Integer.parseInt(valuesDelta.getAsString("data1"));
            int interval = Integer.parseInt(valuesDelta.getAsString("data2"));
            int ttl = Integer.parseInt(valuesDelta.getAsString("data3"));
            // Each bar is offset by one: a stored count of 5 sets progress 4, which
            // onProgressChanged turns back into 5.
            countSeekBar.setProgress(count - 1);
            countValue.setText("" + count);
            parameters.setCount(count);
            intervalSeekBar.setProgress(interval - 1);
            intervalValue.setText("" + interval);
            parameters.setInterval(interval);
            ttlSeekBar.setProgress(ttl - 1);
            ttlValue.setText("" + ttl);
            parameters.setTtl(ttl);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue,
            boolean fromTouch) {
        // seek bars are zero based, the parameters start at 1
        progressValue++;
        switch (seekBar.getId()) {
        case R.id.sbCountParameter:
            // Progress above 99 is capped after the increment; for example, progress 150 becomes
            // 151 and then 100.
            if (progressValue > 100) {
                progressValue = 100;
            }
            parameters.setCount(progressValue);
            countValue.setText("" + progressValue);
            break;

        case R.id.sbIntervalParameter:
            parameters.setInterval(progressValue);
            intervalValue.setText("" + progressValue);
            break;

        case R.id.sbTTLParameter:
            // With the maximum at 255, the top progress 255 becomes 256 and is capped to 255, so
            // progress 254 and 255 both give a TTL of 255.
            if (progressValue > 255) {
                progressValue = 255;
            }
            parameters.setTtl(progressValue);
            ttlValue.setText("" + progressValue);
            break;
        }
    }

    /**
     * Only progress changes matter, so touch start and stop need no handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

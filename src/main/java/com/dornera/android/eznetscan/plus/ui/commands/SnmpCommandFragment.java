/*
 * SNMP settings screen with a community text field and a version radio group. In the values delta,
 * data1 holds the community and data2 the version index, 0 for the first button and 1 for the
 * second, which selectVersion shows. The version listener writes the selection back to data2 as it
 * changes, and the save listener validates and stores both values. The address field follows the
 * configuration type as in the other command screens, and a note below the form carries a help
 * link.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

public class SnmpCommandFragment extends CommandFragment {

    RadioGroup versionGroup;
    EditText communityInput;
    private Button resetButton;
    private Button cancelButton;
    private Button saveButton;
    private TextView noteView;
    private EditText ipAddressInput;
    private TextView hostLabel;

    /**
     * Any index other than 0 or 1 passes -1 to check, which clears the selection in the radio
     * group.
     */
    private void selectVersion(int version) {
        int id = -1;
        switch (version) {
        case 0:
            id = R.id.radioVersion_one;
            break;

        case 1:
            id = R.id.radioVersion_two;
            break;
        }
        versionGroup.check(id);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup, Bundle savedInstanceState) {
        if (viewGroup != null) {
            View root = layoutInflater.inflate(R.layout.fragment_snmp_command,
                    null);
            versionGroup = (RadioGroup) root
                    .findViewById(R.id.radioVersion);
            communityInput = (EditText) root
                    .findViewById(R.id.community);
            cancelButton = (Button) root
                    .findViewById(R.id.btnSnmpCommandCancel);
            saveButton = (Button) root
                    .findViewById(R.id.btnSnmpCommandSave);
            resetButton = (Button) root
                    .findViewById(R.id.btnSnmpCommandReset);
            noteView = (TextView) root.findViewById(R.id.txt_note3);

            hostLabel = (TextView) root
                    .findViewById(R.id.label_host_network_address);
            ipAddressInput = (EditText) root
                    .findViewById(R.id.snmp_ip_address);
            return root;
        }
        return null;
    }

    @Override
    final void bindEntry(ConfigEntry entry) {
        if (valuesDelta != null) {
            valuesDelta.put("data1",
                    entry.getValues().getAsString("data1"));
            valuesDelta.put("data2",
                    entry.getValues().getAsString("data2"));
            communityInput.setText(valuesDelta.getAsString("data1"));
            // data2 must parse as an integer, or parseInt throws. The version listener is attached
            // by the time reset is pressed, so a changed selection is also written back to data2.
            selectVersion(Integer.parseInt(valuesDelta.getAsString("data2")));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initial values are shown before the version listener is attached, so this selection does
        // not write data2 back.
        boolean empty = valuesDelta == null;
        if (!empty) {
            communityInput.setText(valuesDelta.getAsString("data1"));
            selectVersion(Integer.parseInt(valuesDelta.getAsString("data2")));
        }
        // The network type shows the SSID, and the host and tool types show the argument address;
        // other types leave the address and label as inflated.
        if (isNetworkType()) {
            String ssid = getSsid();
            hostLabel.setText(R.string.label_network_address);
            ipAddressInput.setText(ssid == null ? "" : ssid);
        } else if (isHostType() || isToolType()) {
            String ipAddress = getIpAddress();
            ipAddressInput.setText(ipAddress == null ? "" : ipAddress);
            hostLabel.setText(R.string.label_host_address);
        }

        versionGroup.setOnCheckedChangeListener(new SnmpVersionChangedListener(this));

        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The note is HTML built from a string resource plus a link, and LinkMovementMethod makes
        // the link respond to taps.
        noteView.setText(Html.fromHtml(
                getActivity().getResources().getString(R.string.snmp_dialog_note_three)
                        + "<br/><a href=\"http://docs.example/help.html#snmp\">Read More...</a> "));
        noteView.setMovementMethod(LinkMovementMethod.getInstance());

        saveButton.setOnClickListener(new SnmpSaveClickListener(this, inputManager));
        resetButton.setOnClickListener(new SnmpConfigClickListener(this));
        cancelButton.setOnClickListener(new SnmpCancelClickListener(this));
    }
}

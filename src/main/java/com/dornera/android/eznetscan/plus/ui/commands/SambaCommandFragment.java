/*
 * SMB login settings screen with domain, user name and password inputs and an anonymous check box.
 * In the values delta, data1 to data3 hold domain, user and password, and data4 holds "1" for
 * anonymous. onActivityCreated fills the address and domain from the intent extras and the
 * configuration type, applies the stored anonymous flag and attaches the listeners. The anonymous
 * box toggles the credential inputs through disableInputs and enableInputs. The reset button
 * reloads the stored SMB entry through bindEntry, and the save listener validates the inputs and
 * writes them back.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

public class SambaCommandFragment extends CommandFragment {

    /**
     * Mirrors data4 as loaded, and is refreshed from the check box when Save is pressed.
     */
    boolean anonymous;
    EditText domainInput;
    EditText userIdInput;
    EditText passwordInput;
    CheckBox anonymousCheckBox;
    private View rootView;
    private EditText ipAddressInput;
    private TextView userNameLabel;
    private TextView passwordLabel;
    private Button resetButton;
    private Button saveButton;
    private Button cancelButton;
    private TextView hostLabel;

    /**
     * The check box is not touched here; callers set it from data4 separately.
     */
    private void populateFields() {
        if (valuesDelta != null) {
            domainInput.setText(valuesDelta.getAsString("data1"));
            userIdInput.setText(valuesDelta.getAsString("data2"));
            passwordInput.setText(valuesDelta.getAsString("data3"));
        }
    }

    /**
     * Makes the labels and inputs usable again for a named login; their text is left as it was.
     */
    final void enableInputs() {
        userNameLabel.setEnabled(true);
        passwordLabel.setEnabled(true);
        domainInput.setEnabled(true);
        passwordInput.setEnabled(true);
        userIdInput.setEnabled(true);
    }

    /**
     * Also clears error markers and focus, so no leftover validation error or cursor remains on a
     * greyed-out field.
     */
    final void disableInputs() {
        userNameLabel.setEnabled(false);
        passwordLabel.setEnabled(false);
        domainInput.setEnabled(false);
        domainInput.setError(null);
        domainInput.clearFocus();
        passwordInput.setEnabled(false);
        passwordInput.clearFocus();
        passwordInput.setError(null);
        userIdInput.setEnabled(false);
        userIdInput.clearFocus();
        userIdInput.setError(null);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup, Bundle savedInstanceState) {
        if (viewGroup != null) {
            rootView = layoutInflater
                    .inflate(R.layout.fragment_samba_config, null);
            hostLabel = (TextView) rootView
                    .findViewById(R.id.label_host_network_address);
            userNameLabel = (TextView) rootView.findViewById(R.id.tvUserName);
            passwordLabel = (TextView) rootView.findViewById(R.id.tvPassword);
            ipAddressInput = (EditText) rootView
                    .findViewById(R.id.smb_ip_address);
            domainInput = (EditText) rootView
                    .findViewById(R.id.smb_domain_name);
            userIdInput = (EditText) rootView.findViewById(R.id.smb_userId);
            passwordInput = (EditText) rootView.findViewById(R.id.smb_password);
            cancelButton = (Button) rootView
                    .findViewById(R.id.btnSambaCommandCancel);
            saveButton = (Button) rootView
                    .findViewById(R.id.btnSambaCommandSave);
            resetButton = (Button) rootView
                    .findViewById(R.id.btnSambaCommandReset);
            anonymousCheckBox = (CheckBox) rootView
                    .findViewById(R.id.smb_ckbAnonymous);
            return rootView;
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    final void bindEntry(ConfigEntry entry) {
        // Copies data4 first and the three credentials after it, then applies the anonymous state
        // before filling the text fields.
        if (valuesDelta != null) {
            valuesDelta.put("data4",
                    entry.getValues().getAsString("data4"));
            valuesDelta.put("data1",
                    entry.getValues().getAsString("data1"));
            valuesDelta.put("data2",
                    entry.getValues().getAsString("data2"));
            valuesDelta.put("data3",
                    entry.getValues().getAsString("data3"));
            // data4 must be non-null here, and only "1", in any letter case, means anonymous.
            anonymous = (valuesDelta != null) ? valuesDelta
                    .getAsString("data4").equalsIgnoreCase("1") : false;
            // Once onActivityCreated has attached the box's listener, setChecked also fires it
            // whenever the state changes, which repeats the enable or disable call.
            if (anonymous) {
                anonymousCheckBox.setChecked(true);
                disableInputs();
            } else {
                anonymousCheckBox.setChecked(false);
                enableInputs();
            }
            populateFields();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The intent extras hostIp and domain prefill the form, and a non-empty hostIp is shown
        // read-only by making the field unfocusable and unclickable.
        Bundle extras = getActivity()
                .getIntent().getExtras();
        if (extras != null) {
            String domain = extras.getString("domain");
            if (!AppUtils
                    .isEmptyString(extras.getString("hostIp"))) {
                ipAddressInput
                        .setText(extras.getString("hostIp"));
                ipAddressInput.setFocusable(false);
                ipAddressInput.setFocusableInTouchMode(false);
                ipAddressInput.setClickable(false);
            } else {
                ipAddressInput.setFocusable(true);
                ipAddressInput.setFocusableInTouchMode(true);
                ipAddressInput.setClickable(true);
            }

            // "Not Found" marks a domain that could not be resolved
            if (!AppUtils.isEmptyString(domain)) {
                domainInput.setText(domain
                        .equalsIgnoreCase("Not Found") ? ""
                                : domain);
            }
        }

        // Runs after the extras block, so for network, host and tool types the SSID or argument
        // address replaces any hostIp text, while the focus settings stay as set.
        if (isNetworkType()) {
            String ssid = getSsid();
            hostLabel.setText(R.string.label_network_address);
            ipAddressInput.setText(ssid == null ? "" : ssid);
        } else if (isHostType() || isToolType()) {
            String ipAddress = getIpAddress();
            ipAddressInput.setText(ipAddress == null ? "" : ipAddress);
            hostLabel.setText(R.string.label_host_address);
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The check box listener is attached later, so setting the box here does not fire it, and
        // disableInputs is called directly instead.
        anonymous = (valuesDelta != null) ? valuesDelta.getAsString("data4")
                .equalsIgnoreCase("1") : false;

        if (anonymous) {
            anonymousCheckBox.setChecked(true);
            disableInputs();
        } else {
            // populateFields runs only for non-anonymous entries, and it then overwrites any
            // domain taken from the extras with data1.
            populateFields();
        }

        // The input method manager goes to the save listener so it can open the keyboard on the
        // field that fails validation.
        saveButton.setOnClickListener(new SambaSaveClickListener(this, imm));
        resetButton.setOnClickListener(new SambaTemplateClickListener(this));
        cancelButton.setOnClickListener(new SambaCancelClickListener(this));
        anonymousCheckBox.setOnCheckedChangeListener(new SambaAnonymousCheckedListener(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}

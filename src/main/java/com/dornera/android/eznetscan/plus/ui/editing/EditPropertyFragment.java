/*
 * Shows one stored host's scan details read-only and lets the user edit its custom name and note.
 * onCreateView inflates the layout into rootView, and onActivityCreated then looks up the views,
 * loads the DeviceRecord addressed by the hostDataUri argument and fills them. getCustomName and
 * getCustomNote read the edited text back as trimmed strings. They return an empty string before
 * the views are bound. When the privacy preference is on, the MAC address is displayed masked.
 */
package com.dornera.android.eznetscan.plus.ui.editing;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;
import com.dornera.android.eznetscan.plus.preferences.PrefKey;

/**
 * Edit properties of host (Detailed view)
 */
public final class EditPropertyFragment extends EditableFragment {

    /**
     * Views are looked up in onActivityCreated(...) from rootView, so they stay null until it has
     * run.
     */
    private EditText customNameEdit;
    private EditText customNoteEdit;
    private TextView ipAddressView;
    private TextView macAddressView;
    private TextView netbiosNameView;
    private TextView osView;
    private TextView domainNameView;
    private TextView vendorView;
    private TextView statusView;
    private TextView foundOnView;

    private View rootView;

    /**
     * Result of DeviceRecord.load; when it is null every view keeps its layout default text.
     */
    private DeviceRecord deviceInfo;

    /**
     * Name and note from the cName and cNote arguments; when non-null they take the place of the
     * stored values.
     */
    private String customNote;
    private String customName;
    /**
     * Read from preferences on each onActivityCreated, defaulting to false when the key is unset.
     */
    private boolean privacyMode;

    private Uri hostDataUri;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the hostDataUri, cName and cNote arguments, then fills the views from the stored
     * record. It calls findViewById on rootView, so onCreateView(...) must have
     * inflated the layout first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Uri.parse rejects a null string with a NullPointerException, so the hostDataUri key
            // must be present whenever arguments are set.
            hostDataUri = Uri.parse(arguments.getString("hostDataUri"));
            customNote = arguments.getString("cNote");
            customName = arguments.getString("cName");
        }
        privacyMode = AppUtils.getPreferences(getActivity())
                .getBoolean(PrefKey.PRIVACY_MODE.getKey(), false);
        customNameEdit = (EditText) rootView.findViewById(R.id.custom_name);
        customNoteEdit = (EditText) rootView.findViewById(R.id.custom_note);
        ipAddressView = (TextView) rootView
                .findViewById(R.id.deviceinfo_ipaddress);
        macAddressView = (TextView) rootView
                .findViewById(R.id.deviceinfo_macaddress);
        osView = (TextView) rootView.findViewById(R.id.deviceinfo_os);
        netbiosNameView = (TextView) rootView
                .findViewById(R.id.deviceinfo_netbiosname);
        domainNameView = (TextView) rootView
                .findViewById(R.id.deviceinfo_domain_name);
        vendorView = (TextView) rootView.findViewById(R.id.deviceinfo_vendor);
        statusView = (TextView) rootView.findViewById(R.id.deviceinfo_status);
        foundOnView = (TextView) rootView.findViewById(R.id.deviceinfo_foundon);
        // hostDataUri is still null here when the fragment has no arguments.
        deviceInfo = DeviceRecord.load(getActivity(), hostDataUri);

        if (null != deviceInfo) {
            ipAddressView.setText(deviceInfo.getIpAddress());
            // Only the displayed text is masked; the record's own address value is passed to
            // maskMacAddress and not changed.
            macAddressView.setText(privacyMode ? AppUtils
                    .maskMacAddress(deviceInfo.getMacAddress()) : deviceInfo
                    .getMacAddress());
            netbiosNameView.setText(deviceInfo.getName());
            domainNameView.setText(deviceInfo.getDomainName());
            vendorView.setText(deviceInfo.getVendor());
            // The online flag maps to the literal labels Up and Down rather than string resources.
            statusView
                    .setText(deviceInfo.isOnline() ? "Up" : "Down");
            foundOnView.setText(AppUtils.formatDateTime(
                    deviceInfo.getFoundOn(), true));
            String loadedCustomName = deviceInfo.getCustomName();
            String loadedCustomNote = deviceInfo.getCustomNote();
            // values passed in the arguments take precedence over stored ones
            loadedCustomName = customName != null ? customName
                    : AppUtils.isEmptyString(loadedCustomName) ? null : loadedCustomName;
            // Example: argument cName null and stored name empty gives null, so the field is left
            // untouched; stored name printer fills it with printer; an argument of "" is non-null,
            // wins over the stored name and sets empty text.
            if (loadedCustomName != null) {
                customNameEdit.setText(loadedCustomName);
            }
            loadedCustomNote = customNote != null ? customNote
                    : AppUtils.isEmptyString(loadedCustomNote) ? null : loadedCustomNote;
            if (loadedCustomNote != null) {
                customNoteEdit.setText(loadedCustomNote);
            }
            // The OS line is set only for a non-empty OS name, so the layout's default text stays
            // otherwise.
            String osVendorName = deviceInfo.getOsName();
            if (!AppUtils.isEmptyString(osVendorName)) {
                osView.setText(osVendorName);
            }
        }
    }

    /**
     * Returns the trimmed name field, or "" when the view is not bound yet or
     * AppUtils.isEmptyString accepts the text; never null. Example: "  NAS  " returns "NAS".
     */
    public String getCustomName() {
        String name;
        if (customNameEdit != null) {
            name = customNameEdit.getText().toString().trim();
            if (AppUtils.isEmptyString(name)) {
                name = "";
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Same contract as getCustomName for the note field: trimmed text, "" before the view is
     * bound, never null.
     */
    public String getCustomNote() {
        String note;
        if (customNoteEdit != null) {
            note = customNoteEdit.getText().toString().trim();
            if (AppUtils.isEmptyString(note)) {
                note = "";
            }
        } else {
            note = "";
        }
        return note;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        // Without a container no layout is inflated and rootView is left unset.
        if (container == null) {
            return null;
        }
        // Inflated with a null root, so the container's layout params are not applied; the view is
        // kept in rootView for the lookups in onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_edit_property, null);
        return rootView;
    }
}

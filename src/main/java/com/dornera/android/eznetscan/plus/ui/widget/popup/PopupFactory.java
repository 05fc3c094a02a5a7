package com.dornera.android.eznetscan.plus.ui.widget.popup;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;

/**
 * The drop-down with the details of a scanned network: SSID, BSSID, last scan and host counts.
 * It stays open until it is dismissed.
 */
public final class PopupFactory extends PopupWindow {

    private PopupFactory(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * The details are those of the profile when the popup is created; a null profile leaves
     * them empty.
     */
    public static PopupFactory create(FragmentActivity activity, NetworkProfile profile) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_network_details, null);
        if (profile != null) {
            ((TextView) view.findViewById(R.id.popup_ssid)).setText(profile.getSsid());
            ((TextView) view.findViewById(R.id.popup_bssid)).setText(profile.getBssid());
            long lastScan = profile.getLastScanTime();
            // A time of 0 or less means the network was never scanned
            ((TextView) view.findViewById(R.id.popup_last_scan)).setText(lastScan > 0L
                    ? AppUtils.formatDateTime(lastScan, false) : activity.getString(R.string.msg_str_noScanData));
            // Active over total, e.g. "3/12"
            ((TextView) view.findViewById(R.id.popup_hosts)).setText(String.format("%d/%d",
                    profile.getActiveHostCount(), profile.getTotalHostCount()));
        }
        return new PopupFactory(view);
    }
}

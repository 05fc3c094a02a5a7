/*
 * Offers export formats in a list dialog and writes the current network's scanned hosts to a file
 * in the chosen format. A choice reaches exportData() through ExportOptionsClickListener.
 * exportData() maps the list position to a format code, queries the host rows for the network
 * profile found from ssid and bssid, and passes the cursor to an AppUtils export call. On success,
 * showExportResult() opens ExportResultDialogFragment with the file path, and failures open
 * MessageDialogFragment. The generated file name survives recreation through the saved instance
 * state.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;

import java.io.File;
import java.io.IOException;

public final class ExportOptionsDialogFragment extends BaseDialogFragment {

    // constants
    private static final String TAG = LogUtil.tagOf("ExportOptionsDialogFragment");

    // members
    private String bssid, ssid;
    /**
     * Set by exportData() just before writing and read by showExportResult() to build the path;
     * kept across recreation by onSaveInstanceState().
     */
    private String exportFileName;

    // constructors
    public ExportOptionsDialogFragment() {
    }

    // creation helpers
    public static ExportOptionsDialogFragment newInstance() {
        return new ExportOptionsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // bssid and ssid pick the network profile whose hosts are exported, so callers must put
        // them in the arguments under arg_bssid and arg_ssid.
        if (null != this.getArguments()) {
            final Bundle extras = this.getArguments();
            this.bssid = extras.getString("arg_bssid");
            this.ssid = extras.getString("arg_ssid");
        }
        // Restores the file name written by onSaveInstanceState(). This runs only when a saved Bundle is
        // passed.
        if (savedInstanceSate != null) {
            exportFileName = savedInstanceSate.getString("savedstate_export_file_name");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.export_dialog_title));
        // List positions here must line up with R.array.exportValues, because exportData() indexes
        // that array with the same position.
        String[] options = getResources().getStringArray(R.array.exportOptions);
        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        adapter.addAll(options);
        builder.setAdapter(adapter, new ExportOptionsClickListener(this));
        return builder.create();
    }

    final void showMessage(final String message, final String title, final boolean displayTitle) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.getArguments().putString("arg_msg_dialog_msg", message);
        fragment.getArguments().putBoolean("arg_msg_displayTitle", false);
        fragment.show(getFragmentManager(), "dialog_message");
    }

    final void exportData(int which) {
        String[] values = getResources().getStringArray(R.array.exportValues);
        // Example: tapping the second row gives which = 1, and values[1] is parsed into the format
        // code that the switch below checks against 0 (CSV) and 1 (text).
        int exportFormat = Integer.parseInt(values[which]);

        NetworkProfile profile = DataUtils.getNetworkProfile(getActivity(), ssid, bssid, false);

        try {
            // Rows are limited to the profile's id and ordered by ip_long, so the exported file
            // lists hosts in that column's order.
            Cursor cursor = getActivity().getContentResolver()
                .query(NetworkHostContract.CONTENT_URI, null, "net_profile_id=? ",
                    new String[]{String.valueOf(profile.getId())}, "ip_long");
            switch (exportFormat) {
            case 0:
                // The name embeds the formatted current time and is stored in the field before
                // exporting, because showExportResult() reads the field to build the path shown to
                // the user.
                exportFileName =
                    "Scanned_Data_" + AppUtils.formatDate(System.currentTimeMillis()) + ".csv";
                showExportResult(AppUtils.exportToCsv(getActivity(), exportFileName, ssid, cursor));
                break;
            case 1:
                exportFileName =
                    "Scanned_Data_" + AppUtils.formatDate(System.currentTimeMillis()) + ".txt";
                showExportResult(AppUtils.exportToText(getActivity(), exportFileName, ssid, cursor));
                break;
            default:
                // This exception is caught by the generic handler below, so an unknown format code
                // ends in the no-scanned-data message.
                throw new UnsupportedOperationException("Not a valid optioin selected");
            }
        } catch (IOException e) {
            showMessage(getString(R.string.export_failed_message), "", false);
            dismiss();
        } catch (Exception e) {
            showMessage(getString(R.string.toast_noScannedDataForExport), "", false);
            dismiss();
        }
    }

    private void showExportResult(final boolean exportSuccess) {
        // No separator is inserted between the app directory and ssid, so the resulting path
        // depends on how getAppDirectory() ends; the name then follows a separator.
        final String exportFilePath = AppUtils.getAppDirectory() + ssid + File.separator
            + exportFileName;
        // ExportResultDialogFragment is created only for a successful export, and its
        // onCreateDialog() depends on that.
        if (exportSuccess) {
            ExportResultDialogFragment fragment = new ExportResultDialogFragment();
            fragment.getArguments().putString("arg_export_file_path", exportFilePath);
            fragment.getArguments().putBoolean("arg_export_success", exportSuccess);
            fragment.getArguments().putString("arg_ssid", ssid);
            fragment.show(getFragmentManager(), "dialog_export_result");

        }
        // Runs whether or not the export succeeded; on failure no result dialog appears.
        dismiss(); // dismiss this dialog
    }

    @Override
    public void onSaveInstanceState(final Bundle outstate) {
        outstate.putString("savedstate_export_file_name", exportFileName);
        super.onSaveInstanceState(outstate);
    }
}

/*
 * Shows the outcome of a successful export with a message naming the file type and directory, plus
 * buttons to open the file, email it or close. onCreate() copies the path, success flag and ssid
 * from the arguments set by ExportOptionsDialogFragment. onCreateDialog() builds the dialog from
 * those fields, and the two click listeners read exportFilePath directly from this fragment.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.FileUtils;

import java.io.File;

/**
 * <p>
 * Dialog fragment to display the export result. It should be used with
 * {@link ExportOptionsDialogFragment}
 * </p>
 * <p>
 * After successful export, file can be opened using
 * {@link android.content.Intent#ACTION_VIEW} or the file can be send as email attachment using
 * {@link android.content.Intent#ACTION_SEND}.
 * </p>
 */
public final class ExportResultDialogFragment extends BaseDialogFragment {

    // members
    private boolean exportSuccess;
    private String ssid;
    /**
     * Package-private so OpenFileClickListener and EmailExportClickListener can read it when their
     * buttons are clicked.
     */
    String exportFilePath;

    // constructors
    public ExportResultDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        if (null != this.getArguments()) {
            final Bundle extras = this.getArguments();
            this.exportFilePath = extras.getString("arg_export_file_path");
            this.exportSuccess = extras.getBoolean("arg_export_success");
            this.ssid = extras.getString("arg_ssid");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = null;
        // When the success flag is false, no dialog is built and null is returned.
        if (exportSuccess) {
            final String subject = AppUtils.getFormattedString(getActivity(), R.string.email_export_subject,
                ssid != null ? ssid : "");
            // The type label comes from the extension, ignoring case: csv gives the CSV label, txt
            // the plain text label, and anything else an empty string. The directory is everything
            // up to and including the last '/', so /a/b/x.csv gives /a/b/.
            final String message = getString(R.string.export_mail_dialog_message,
                FileUtils.getExtension(
                    new File(exportFilePath)).equalsIgnoreCase("csv") ? getString(R.string.fileType_csv)
                    : FileUtils.getExtension(new File(exportFilePath))
                        .equalsIgnoreCase("txt") ? getString(R.string.fileType_plain_text) : "",
                exportFilePath.substring(0, exportFilePath.lastIndexOf('/') + 1));
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dialogTitleSuccess);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_open, new OpenFileClickListener(this));
            builder.setNeutralButton(R.string.button_email, new EmailExportClickListener(this, subject));
            builder.setNegativeButton(R.string.button_cancel, null);
            dialog = builder.create();
        }
        return dialog;
    }
}

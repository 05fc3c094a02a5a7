package com.dornera.android.eznetscan.plus.ui.dialog;

import android.content.DialogInterface;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.DataUtils;

/**
 * Click listener for handling the various export options
 */
final class ExportOptionsClickListener implements DialogInterface.OnClickListener {

    private ExportOptionsDialogFragment fragment;

    ExportOptionsClickListener(final ExportOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Without writable external storage, no export is attempted and the noSdCard message is
        // shown instead.
        if (DataUtils.isExternalStorageWritable()) {
            fragment.exportData(which);
        } else {
            fragment.showMessage(fragment.getString(R.string.noSdCard_dialog_message), "", false);
        }
    }
}

/*
 * Shows a single message with an OK button and, when requested, a title. Callers put the text,
 * title and display flag in the arguments Bundle before show(). onCreate() reads them into fields,
 * and onCreateDialog() builds the AlertDialog from those fields.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

/**
 * Display optional dialog title and a message dialog. 
 */
public final class MessageDialogFragment extends BaseDialogFragment {

    // members
    private String title, message;
    private boolean showTitle;

    // constructors
    public MessageDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        if (null != this.getArguments()) {
            final Bundle extras = this.getArguments();
            this.title = extras.getString("arg_msg_dialog_title");
            this.message = extras.getString("arg_msg_dialog_msg");
            // getBoolean returns false when the key is absent, so the title stays hidden unless a
            // caller sets the flag.
            this.showTitle = extras.getBoolean("arg_msg_displayTitle");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (showTitle) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(AppUtils.getFormattedString(getActivity(),
            R.string.button_ok), null);
        return builder.create();
    }
}

/*
 * Runs when the host prompt appears: it marks the prompt as showing and attaches
 * HostInputClickListener to the positive button.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

final class HostInputShowListener implements DialogInterface.OnShowListener {
  private final EditText input;

  QuickToolsFragment owner;

  HostInputShowListener(final QuickToolsFragment owner,
      final EditText input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public final void onShow(final DialogInterface dialog) {
    owner.inputDialogShowing = true;
    final Button positiveButton =
        ((AlertDialog) owner.inputDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE);
    // Setting the button's own click listener after show replaces the dialog's auto-dismiss, so
    // the prompt stays open until input is accepted.
    positiveButton.setOnClickListener(new HostInputClickListener(this,
        input));
  }
}

package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

/**
 * Clears inputDialogShowing so onActivityCreated() does not show the prompt again.
 */
final class HostInputDismissListener implements
    DialogInterface.OnDismissListener {
  private QuickToolsFragment owner;

  HostInputDismissListener(final QuickToolsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    owner.inputDialogShowing = false;
  }
}

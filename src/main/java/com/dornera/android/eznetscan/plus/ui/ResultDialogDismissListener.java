/*
 * Clears the fragment's resultDialogShowing flag when the DNS result dialog closes, so it is not
 * shown again on recreation.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class ResultDialogDismissListener implements
    DialogInterface.OnDismissListener {
  private QuickToolsFragment owner;

  ResultDialogDismissListener(final QuickToolsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    owner.resultDialogShowing = false;
  }
}

/*
 * Clears the fragment's resultDialogShowing flag when its dialog closes, so onActivityCreated()
 * does not show that dialog again.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements
    DialogInterface.OnDismissListener {
  private QuickToolsFragment owner;

  ErrorDialogDismissListener(final QuickToolsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    owner.resultDialogShowing = false;
  }
}

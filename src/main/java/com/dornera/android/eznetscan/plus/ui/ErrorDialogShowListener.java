package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

/**
 * Marks the error dialog as showing so onActivityCreated() can show it again.
 */
final class ErrorDialogShowListener implements DialogInterface.OnShowListener {
  private QuickToolsFragment owner;

  ErrorDialogShowListener(final QuickToolsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onShow(final DialogInterface dialog) {
    owner.resultDialogShowing = true;
  }
}

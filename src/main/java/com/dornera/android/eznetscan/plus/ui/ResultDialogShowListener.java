package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

/**
 * Marks the DNS result dialog as showing so onActivityCreated() can show it again.
 */
final class ResultDialogShowListener implements DialogInterface.OnShowListener {
  private QuickToolsFragment owner;

  ResultDialogShowListener(final QuickToolsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onShow(final DialogInterface dialog) {
    owner.resultDialogShowing = true;
  }
}

/*
 * Resets the owning fragment's invalidCredentials flag to false whenever the dialog it is attached
 * to is dismissed.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class FlagDismissListener implements DialogInterface.OnDismissListener {
  private SambaResultFragment owner;

  FlagDismissListener(final SambaResultFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    owner.invalidCredentials = false;
  }
}

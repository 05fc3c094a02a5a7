/*
 * Sets the owning fragment's invalidCredentials flag to true as soon as the dialog it is attached
 * to appears.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class FlagShowListener implements DialogInterface.OnShowListener {
  private SambaResultFragment owner;

  FlagShowListener(final SambaResultFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onShow(final DialogInterface dialog) {
    owner.invalidCredentials = true;
  }
}

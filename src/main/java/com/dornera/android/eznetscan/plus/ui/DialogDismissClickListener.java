/*
 * Click handler for a view that closes the owning fragment's rename dialog and keeps no other
 * state.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
  private SambaResultFragment owner;

  DialogDismissClickListener(final SambaResultFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final View v) {
    owner.renameDialog.dismiss();
  }
}

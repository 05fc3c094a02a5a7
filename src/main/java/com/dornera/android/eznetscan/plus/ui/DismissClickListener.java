/*
 * Dialog button handler that only closes its own dialog; the fragment passed in is not kept.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  DismissClickListener(final QuickToolsFragment owner) {}

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }
}

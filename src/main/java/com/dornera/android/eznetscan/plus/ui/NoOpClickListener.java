/*
 * Positive-button handler that does nothing; the real handling is attached once the dialog shows.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
  NoOpClickListener(final QuickToolsFragment owner) {}

  @Override
  public final void onClick(final DialogInterface dialog,
      final int which) {}
}

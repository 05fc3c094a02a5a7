/*
 * Posted as a Runnable to tell the owning fragment's file adapter that its data changed.
 */
package com.dornera.android.eznetscan.plus.ui;

final class AdapterRefreshRunnable implements Runnable {
  private SambaResultFragment owner;

  AdapterRefreshRunnable(final SambaResultFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.fileAdapter.notifyDataSetChanged();
  }
}

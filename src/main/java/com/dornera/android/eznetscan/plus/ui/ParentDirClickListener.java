/*
 * Dialog button handler that drops the newest path history entry and, when access was denied,
 * loads the parent of the saved path before dismissing.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;

import java.io.File;

final class ParentDirClickListener implements DialogInterface.OnClickListener {
  private SambaResultFragment owner;

  ParentDirClickListener(final SambaResultFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface,
      final int which) {
    if (owner.history.size() > 0) {
      owner.history.remove(owner.history.size() - 1);
      owner.pathAdapter.notifyDataSetChanged();
    }
    if (owner.savedPath != null && owner.accessDenied
        && !owner.savedPath.isEmpty()) {
      // Cut the path back to its parent directory, keeping the separator
      int end;
      for (end = owner.savedPath.lastIndexOf(File.separator) - 1; end > 0; end--) {
        final char prev = owner.savedPath.charAt(end);
        final String temp = Character.toString(prev);
        if (File.separator.equalsIgnoreCase(temp)) {
          end++;
          break;
        }
      }
      // If no earlier separator is found, end ends at zero or below and the path becomes empty.
      if (end < 0) {
        end = 0;
      }
      final String prevDirPath = owner.savedPath.substring(0, end);
      owner.currentUrl = prevDirPath;
      owner.loadDirectory();
    }
    dialogInterface.dismiss();
  }
}

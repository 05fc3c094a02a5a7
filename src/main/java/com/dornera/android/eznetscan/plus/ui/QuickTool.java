/*
 * Holds the title string and icon drawable resource ids for one grid tool.
 */
package com.dornera.android.eznetscan.plus.ui;

final class QuickTool {
  int titleRes;

  int iconRes;

  public QuickTool(final QuickToolsFragment fragment, final int titleRes,
      final int iconRes) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
  }
}

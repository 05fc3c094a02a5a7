/*
 * Forwards clicks on a result view to onResultActionClick() of the owning QuickToolsResultActivity
 * and holds no other state.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class ResultActionClickListener implements View.OnClickListener {
  private QuickToolsResultActivity activity;

  ResultActionClickListener(final QuickToolsResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    activity.onResultActionClick();
  }
}

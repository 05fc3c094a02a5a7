package com.dornera.android.eznetscan.plus.ui;

import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.t;

import com.dornera.android.eznetscan.plus.R;

/**
 * Swaps the tool fragment when another command is picked from the action bar list.
 */
final class ToolNavigationListener implements ActionBar.OnNavigationListener {
  private String[] options;

  private QuickToolsResultActivity activity;

  ToolNavigationListener(final QuickToolsResultActivity activity) {
    this.activity = activity;
    options =
        activity.getResources().getStringArray(
            R.array.commandListOptions);
  }

  @Override
  public final boolean onNavigationItemSelected(final int position,
      final long itemId) {
    activity.onToolSelected(position);
    activity.g();
    activity.selectedPosition = position;
    // position must lie within R.array.commandListOptions. The option text doubles as the fragment
    // tag.
    final String tag = options[position];
    final t fragmentManager = activity.d();
    Fragment fragment = fragmentManager.a(tag);
    // An existing fragment is reused only if it has this tag, is a BaseNetworkFragment and n()
    // holds. Otherwise createToolFragment builds a new one for R.id.toolsFragment.
    if (fragment == null || !(fragment instanceof BaseNetworkFragment)
        || !fragment.n()) {
      fragment = activity.createToolFragment(position);
      fragmentManager.a().b(R.id.toolsFragment, fragment, tag)
          .a();
    }
    return true;
  }
}

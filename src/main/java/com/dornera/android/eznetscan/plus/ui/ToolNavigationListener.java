/*
 * Handles action bar navigation in QuickToolsResultActivity. Each selection updates the activity's
 * state and menu, then shows the matching tool fragment and reuses one found by tag when it can.
 * Tags are the strings of the commandListOptions array, so a position indexes that array.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dornera.android.eznetscan.plus.R;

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
    // Activity state and the menu are updated before the fragment swap, and selectedPosition
    // records the choice.
    activity.onToolSelected(position);
    activity.supportInvalidateOptionsMenu();
    activity.selectedPosition = position;
    // position must fall within the options array, or this throws.
    final String tag = options[position];
    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    // An existing fragment is reused only if it has this tag, is a BaseNetworkFragment and
    // isAdded() holds. Otherwise createToolFragment builds a new one for R.id.toolsFragment.
    if (fragment == null || !(fragment instanceof BaseNetworkFragment)
        || !fragment.isAdded()) {
      fragment = activity.createToolFragment(position);
      fragmentManager.beginTransaction().replace(R.id.toolsFragment, fragment, tag)
          .commit();
    }
    return true;
  }
}

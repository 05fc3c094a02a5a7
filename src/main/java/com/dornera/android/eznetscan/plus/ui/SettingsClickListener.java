/*
 * Opens the tool configuration screen from the settings button. It sends the current
 * configurations as a delta and waits for a result.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Intent;
import android.view.View;

import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.ui.commands.CommandConfigTabs;

final class SettingsClickListener implements View.OnClickListener {
  private QuickToolsFragment owner;

  SettingsClickListener(final QuickToolsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final View view) {
    final Intent intent =
        new Intent(owner.getActivity(), CommandConfigTabs.class);
    intent.putExtra(CommandType.COMMAND_ACTION.getCommand(), 0);
    intent.putExtra("arg_configuration_type", "arg_type_tool");
    intent.putExtra("lauchedBy", 2);
    intent.putExtra("extra_configs_delta",
        ConfigurationsDelta.from(owner.configurations));
    // Request code 11 is the one QuickToolsFragment.onActivityResult() checks before it reloads
    // configurations.
    owner.startActivityForResult(intent, 11);
  }
}

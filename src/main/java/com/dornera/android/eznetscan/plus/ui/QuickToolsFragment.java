/*
 * Shows a grid of network tools; a tap opens a host prompt whose input is resolved, then routed
 * either to an inline DNS lookup message or to QuickToolsResultActivity. The tapped grid position
 * picks the command, kept in command until onResolved() reads it. Show and dismiss listeners keep
 * inputDialogShowing and resultDialogShowing, which, with the retained instance, let
 * onActivityCreated() show open dialogs again. When no tool configurations are stored, it first
 * writes defaults through a content provider batch, and it keeps the loaded set in configurations
 * for the settings screen.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.eznetscan.plus.model.Configurations;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsContract;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsDataContract;
import com.dornera.android.net.resolve.HostResolveListener;

import java.util.ArrayList;

public final class QuickToolsFragment extends BaseFragment implements
    AdapterView.OnItemClickListener, HostResolveListener {
  /**
   * Typed host with spaces removed and any scheme prefix kept; set by HostInputClickListener and
   * read in onResolved() and onError().
   */
  String host;

  /**
   * Kept by the input dialog's show and dismiss listeners; onActivityCreated() shows the dialog
   * again while this is true.
   */
  boolean inputDialogShowing;

  private View rootView;

  private GridView toolsGrid;

  private ImageView settingsButton;

  /**
   * Grid entries, read live by QuickToolsAdapter; their order must match the switch in
   * onItemClick().
   */
  ArrayList tools;

  private QuickToolsAdapter adapter;

  /**
   * Command of the last tapped tool; null until a tool is tapped.
   */
  private String command = null;

  /**
   * True when the resolved secondaryHost differs from the typed host; passed on to the result
   * activity.
   */
  private boolean forwardDns;

  /**
   * Current host prompt, replaced on each tool tap by showInputDialog().
   */
  Dialog inputDialog;

  private Dialog resultDialog;

  /**
   * Kept true while the error or DNS result dialog shows, by their show and dismiss listeners.
   */
  boolean resultDialogShowing;

  /**
   * Loaded tool configurations, sent to the settings screen and reloaded when it returns.
   */
  Configurations configurations;

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    // Returns null when container is null; rootView is only set otherwise.
    View view = null;
    if (container != null) {
      rootView = inflater.inflate(R.layout.fragment_quick_tools, null);
      settingsButton = (ImageView) rootView.findViewById(R.id.settings);
      getActivity().setTitle(R.string.title_quicktools);
      view = rootView;
    }
    return view;
  }

  @Override
  public final void onError() {
    // Called when the host cannot be resolved; shows an error naming the typed host, and its
    // listeners keep resultDialogShowing current.
    resultDialog = UiHelper.createMessageDialog(
        getActivity(),
        AppUtils.getFormattedString(getActivity()
            .getApplicationContext(), R.string.error),
        AppUtils.getFormattedString(getActivity()
            .getApplicationContext(), R.string.ack_host_name_unresolved,
            host));
    resultDialog.setOnShowListener(new ErrorDialogShowListener(this));
    resultDialog.setOnDismissListener(new ErrorDialogDismissListener(this));
    resultDialog.show();
  }

  @Override
  public final void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // Request code 11 is the one SettingsClickListener uses; configurations are reloaded only when
    // it comes back with result code 301.
    if (requestCode == 11 && resultCode == 301) {
      configurations = DataUtils.getToolConfigurations(getActivity());
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public final void onPrepareOptionsMenu(final Menu menu) {
    // The settings menu item is hidden here; this screen has its own settings button instead.
    final boolean visible =
        menu.findItem(R.id.menu_home_settings).isVisible();
    if (visible) {
      menu.findItem(R.id.menu_home_settings).setVisible(false);
    }
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final void onResolved(final String secondaryHost,
      final String primaryHost) {
    // Compared ignoring case: typed "Example.com" with secondaryHost "example.com" gives
    // forwardDns false.
    if (host.equalsIgnoreCase(secondaryHost)) {
      forwardDns = false;
    } else {
      forwardDns = true;
    }
    if (CommandType.COMMAND_ACTION_DNSLOOKUP.getCommand()
        .equalsIgnoreCase(command)) {
      // The order of the two hosts in the message flips: secondaryHost comes first when it matches
      // the typed host, otherwise primaryHost comes first.
      final boolean enteredHost = host.equalsIgnoreCase(secondaryHost);
      resultDialog = UiHelper.createMessageDialog(
          getActivity(),
          AppUtils.getFormattedString(getActivity()
              .getApplicationContext(),
              R.string.preferences_lookup_dns_title),
          AppUtils.getFormattedString(getActivity()
              .getApplicationContext(), R.string.ack_host_name_resolved,
              enteredHost ? secondaryHost : primaryHost,
              enteredHost ? primaryHost : secondaryHost));
      resultDialog.setOnShowListener(new ResultDialogShowListener(this));
      resultDialog
          .setOnDismissListener(new ResultDialogDismissListener(this));
      resultDialog.show();
    } else {
      // Any other command opens QuickToolsResultActivity with the command, both hosts and
      // forwardDns as extras.
      final Intent intent =
          new Intent(getActivity(), QuickToolsResultActivity.class);
      intent.putExtra(CommandType.COMMAND_ACTION.getCommand(), command);
      intent.putExtra("hostIp", secondaryHost);
      intent.putExtra("hostName", primaryHost);
      intent.putExtra("forwardDns", forwardDns);
      startActivity(intent);
    }
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Retaining the instance keeps the dialog fields and flags across configuration changes, so
    // the checks below can show the dialogs again.
    setRetainInstance(true);
    if (inputDialog != null && inputDialogShowing) {
      inputDialog.show();
    }
    if (resultDialog != null && resultDialogShowing) {
      resultDialog.show();
    }

    final FragmentActivity activity = getActivity();
    final Configurations existing = DataUtils.getToolConfigurations(activity);

    // Defaults are written only when no tool configurations are stored yet.
    if (existing == null) {
      /*
       * Create the default tool configurations
       */
      final ArrayList operations =
          new ArrayList();
      // back is the index of the first config insert and starts the back-reference range below; it
      // is 0 here because the list is new.
      int back = operations.size();
      operations.add(ContentProviderOperation
          .newInsert(ConfigurationsDataContract.CONTENT_URI)
          .withValue(
              "mimetype",
              "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp")
          .withValue("data1", "public")
          .withValue("data2", "1").build());
      operations
          .add(ContentProviderOperation
              .newInsert(ConfigurationsDataContract.CONTENT_URI)
              .withValue(
                  "mimetype",
                  "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping")
              .withValue("data1", "4")
              .withValue("data2", "1")
              .withValue("data3", "128")
              .build());
      operations
          .add(ContentProviderOperation
              .newInsert(ConfigurationsDataContract.CONTENT_URI)
              .withValue(
                  "mimetype",
                  "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.trace_rt")
              .withValue("data1", 30)
              .withValue("data2", 5)
              .build());
      operations
          .add(ContentProviderOperation
              .newInsert(ConfigurationsDataContract.CONTENT_URI)
              .withValue(
                  "mimetype",
                  "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb")
              .withValue("data4", "1")
              .build());
      operations
          .add(ContentProviderOperation
              .newInsert(ConfigurationsDataContract.CONTENT_URI)
              .withValue(
                  "mimetype",
                  "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan")
              .withValue("data1", "1")
              .withValue(
                  "data2",
                  "21-23,25-25,53-53,80-80,110-110,135-135,137-137,443-443,445-445,1080-1080,1433-1433,3128-3128,3306-3306,8080-8080")
              .build());
      // Link each inserted configuration to the tools section
      for (int i = back, size = operations.size(); i < size; i++) {
        // size is read once before the loop, so the link rows added here are not linked again;
        // each link's config_id takes the id produced by the i-th insert, for i from 0 to 4.
        operations
            .add(ContentProviderOperation
                .newInsert(ConfigurationsContract.CONTENT_URI)
                .withValue("ref_id", 0)
                .withValueBackReference("config_id", i)
                .withValue("for", "tools")
                .build());
      }
      // The list is handed over whole, because each link row refers back by index to an insert
      // earlier in the same list.
      DataUtils.saveBatch(activity, operations);
    }
    // After the defaults are written they are read back, so configurations holds the stored rows.
    configurations = existing == null ? DataUtils.getToolConfigurations(activity) : existing;
    toolsGrid = (GridView) rootView.findViewById(R.id.quick_tools_grid);

    // The order of this list fixes the grid positions that onItemClick() switches on.
    tools = new ArrayList();
    tools.add(new QuickTool(this, R.string.command_ping_title,
        R.drawable.quick_tool_ping));
    tools.add(new QuickTool(this, R.string.command_traceroute_title,
        R.drawable.quick_tool_traceroute));
    tools.add(new QuickTool(this, R.string.command_dns_lookup_title,
        R.drawable.quick_tool_dns_lookup));
    tools.add(new QuickTool(this, R.string.command_scan_tcp_services_title,
        R.drawable.quick_tool_tcp_scan));
    tools.add(new QuickTool(this, R.string.command_samba_title,
        R.drawable.quick_tool_samba));
    tools.add(new QuickTool(this, R.string.command_whois_title,
        R.drawable.quick_tool_whois));

    toolsGrid.setOnItemClickListener(this);

    // The adapter reads tools, so the list is filled before the adapter is attached.
    adapter = new QuickToolsAdapter(this, getActivity());
    toolsGrid.setAdapter(adapter);

    // The settings button opens the configuration screen for a result handled in
    // onActivityResult().
    settingsButton.setOnClickListener(new SettingsClickListener(this));
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Closes any open result or input dialog when the view is torn down.
    if (resultDialog != null && resultDialog.isShowing()) {
      resultDialog.dismiss();
    }
    if (inputDialog != null && inputDialog.isShowing()) {
      inputDialog.dismiss();
    }
  }

  @Override
  public final void onItemClick(final AdapterView adapterView,
      final View view, final int position, final long id) {
    // Without a network connection no prompt opens; a no-network message appears instead.
    if (AppUtils.isNetworkConnected(getActivity())) {
      // Each case stores the command for onResolved() and opens the prompt with a tool-specific
      // title; other positions do nothing.
      switch (position) {
        case 0:
          command = CommandType.COMMAND_ACTION_PING.getCommand();
          showInputDialog(
              R.string.hostToolDialogCommandPing,
              R.string.hostToolDialogDefaultHint);
          break;
        case 1:
          command = CommandType.COMMAND_ACTION_TRACEROUTE.getCommand();
          showInputDialog(
              R.string.hostToolDialogCommandTraceroute,
              R.string.hostToolDialogDefaultHint);
          break;
        case 2:
          command = CommandType.COMMAND_ACTION_DNSLOOKUP.getCommand();
          showInputDialog(
              R.string.hostToolDialogCommandDnsLookup,
              R.string.hostToolDialogDefaultHint);
          break;
        case 3:
          command = CommandType.COMMAND_ACTION_TCPPORTSCAN.getCommand();
          showInputDialog(
              R.string.hostToolDialogCommandServiceScan,
              R.string.hostToolDialogDefaultHint);
          break;
        case 4:
          command = CommandType.COMMAND_ACTION_SAMBA.getCommand();
          showInputDialog(
              R.string.hostToolDialogCommandSambaFileSharing,
              R.string.hostToolDialogDefaultHint);
          break;
        case 5:
          command = CommandType.COMMAND_ACTION_WHOIS.getCommand();
          showInputDialog(
              R.string.hostToolDialogCommandWhois,
              R.string.hostToolDialogDefaultHint);
          break;
      }
    } else {
      final String message = getString(R.string.no_network_dialog_message);
      final String title = getString(R.string.no_network_dialog_title);
      showMessageDialog(message, title, true);
    }
  }

  /**
   * Builds the host prompt: OK gets a no-op listener here and HostInputShowListener takes over its
   * handling once shown, so empty input keeps the dialog open; Cancel dismisses it.
   */
  private void showInputDialog(final int title, final int hint) {
    final AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    final EditText hostInput = new EditText(getActivity());
    hostInput.setHint(R.string.hostToolDialogDefaultHint);
    hostInput.setSingleLine(true);
    builder.setView(hostInput);
    builder.setPositiveButton(
        AppUtils.getFormattedString(getActivity()
            .getApplicationContext(), R.string.button_ok),
        new NoOpClickListener(this));
    builder.setNegativeButton(
        AppUtils.getFormattedString(getActivity()
            .getApplicationContext(), R.string.button_cancel),
        new DismissClickListener(this));
    // Each call creates a fresh dialog and overwrites inputDialog, so only the latest prompt is
    // tracked.
    inputDialog = builder.create();
    inputDialog.setOnShowListener(new HostInputShowListener(this, hostInput));
    inputDialog.setOnDismissListener(new HostInputDismissListener(this));
    inputDialog.show();
  }
}

/*
 * Base for the app's support-library fragments: it makes sure an arguments bundle exists, gives
 * access to the host's content resolver while attached, reads the SSID stored under "arg_ssid",
 * and opens the shared message and export dialogs by filling their arguments bundles and showing
 * them through this fragment's fragment manager.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dornera.android.eznetscan.plus.ui.dialog.ExportOptionsDialogFragment;
import com.dornera.android.eznetscan.plus.ui.dialog.MessageDialogFragment;

public abstract class BaseFragment extends Fragment
{
	/**
	 * When getArguments() is null, setArguments(new Bundle()) supplies one, so later
	 * getArguments().getString and getArguments().put calls never see null.
	 */
	protected BaseFragment()
	{
		if (getArguments() == null)
		{
			setArguments(new Bundle());
		}
	}

	public final ContentResolver resolver()
	{
		// Returns null when isAdded() is false, so callers must check before use.
		return isAdded() ? getActivity().getContentResolver() :
			null;
	}

	public final String getSsid()
	{
		// Returns null when no "arg_ssid" entry was ever put into the arguments.
		return getArguments().getString("arg_ssid");
	}

protected final void showMessageDialog(String message, String title, boolean hasTitle)
{
	MessageDialogFragment messageDialogFragment = new MessageDialogFragment();

	// The title is stored only when hasTitle is true, and the same flag is also stored under
	// "arg_msg_displayTitle".
	if (hasTitle)
	{
		messageDialogFragment.getArguments().putString(
			"arg_msg_dialog_title", title);
	} 
	messageDialogFragment.getArguments().putString(
		"arg_msg_dialog_msg", message);
	messageDialogFragment.getArguments().putBoolean(
		"arg_msg_displayTitle", hasTitle);

	messageDialogFragment.show(getFragmentManager(),
		"dialog_message");
}

protected final void showExportDialog(String ssid, String bssid)
{
	ExportOptionsDialogFragment exportOptionsDialogFragment =
		ExportOptionsDialogFragment.newInstance();
	exportOptionsDialogFragment.getArguments().putString(
		"arg_ssid", ssid);
	exportOptionsDialogFragment.getArguments().putString(
		"arg_bssid", bssid);

	exportOptionsDialogFragment.show(getFragmentManager(),
		"dialog_export_options");
}}

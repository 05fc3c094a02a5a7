package com.dornera.android.eznetscan.plus.ui;

import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dornera.android.eznetscan.plus.ui.dialog.ExportOptionsDialogFragment;
import com.dornera.android.eznetscan.plus.ui.dialog.MessageDialogFragment;

public abstract class BaseFragment extends Fragment
{
	/**
	 * When i() is null, f(new Bundle()) supplies one, so later i().getString and i().put calls
	 * never see null.
	 */
	protected BaseFragment()
	{
		if (i() == null)
		{
			f(new Bundle());
		}
	}

	public final ContentResolver resolver()
	{
		// Returns null when n() is false, so callers must check before use.
		return n() ? k().getContentResolver() :
			null;
	}

	public final String getSsid()
	{
		// Null when no arg_ssid was stored.
		return i().getString("arg_ssid");
	}

protected final void showMessageDialog(String message, String title, boolean hasTitle)
{
	MessageDialogFragment messageDialogFragment = new MessageDialogFragment();

	// The title is stored only when hasTitle is true, while arg_msg_displayTitle carries the flag
	// either way.
	if (hasTitle)
	{
		messageDialogFragment.i().putString(
			"arg_msg_dialog_title", title);
	} 
	messageDialogFragment.i().putString(
		"arg_msg_dialog_msg", message);
	messageDialogFragment.i().putBoolean(
		"arg_msg_displayTitle", hasTitle);

	messageDialogFragment.a(m(),
		"dialog_message");
}

protected final void showExportDialog(String ssid, String bssid)
{
	ExportOptionsDialogFragment exportOptionsDialogFragment =
		ExportOptionsDialogFragment.newInstance();
	exportOptionsDialogFragment.i().putString(
		"arg_ssid", ssid);
	exportOptionsDialogFragment.i().putString(
		"arg_bssid", bssid);

	exportOptionsDialogFragment.a(m(),
		"dialog_export_options");
}}

/*
 * Main-thread step run when the SNMP fetch returned nothing. It logs, shows a not-found message in
 * the list's empty view, opens an error dialog and restores the refresh button. When the fragment
 * has lost its activity, it does nothing.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;

final class ShowErrorRunnable implements Runnable {
	
	
	private DetailsLoader loader;

	ShowErrorRunnable(DetailsLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {

		FragmentActivity activity = loader.fragment.getActivity();
		if (activity != null) {
			Log.e(getClass().toString(), "SnmpException");

			loader.fragment.emptyLayout.setVisibility(View.GONE);
			loader.fragment.emptyText.setVisibility(View.VISIBLE);
			loader.fragment.emptyText.setText(R.string.command_result_notFound);

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(loader.fragment.getString(R.string.dialog_title_error));
			builder.setMessage(R.string.snmp_errorDialog_message);
			builder.setPositiveButton(loader.fragment.getString(R.string.button_ok), new DismissListener(this));

			builder.show();

			// Like ApplyResultsRunnable, it ends the fetch by marking it FINISHED and swapping the
			// progress bar for the refresh button.
			loader.fragment.state = FetchState.FINISHED;
			loader.fragment.progressBar.setVisibility(View.GONE);
			loader.fragment.refreshButton.setVisibility(View.VISIBLE);
		}
	}
}

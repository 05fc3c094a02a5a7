/*
 * Runs on the main thread through the fragment's handler after a query gathered no entries. It
 * shows the not-found text in place of the waiting view and raises an error dialog with an OK
 * button. It then marks the query FINISHED and swaps the progress bar back for the refresh button.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

final class ServicesQueryFailed implements Runnable {

	private ServicesQueryTask queryTask;

	ServicesQueryFailed(ServicesQueryTask queryTask) {
		this.queryTask = queryTask;
	}

	@Override
	public void run() {
		FragmentActivity activity = queryTask.owner.getActivity();
		// Once the fragment is detached nothing changes, so the state stays INPROGRESS and the
		// progress bar is not reset.
		if (activity != null) {

			if (SnmpServicesFragment.debug)
				LogUtil.error(getClass().getName(), "SnmpException");
			queryTask.owner.emptyLayout.setVisibility(View.GONE);
			queryTask.owner.emptyText.setVisibility(View.VISIBLE);
			queryTask.owner.emptyText.setText(R.string.command_result_notFound);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(queryTask.owner.getString(R.string.dialog_title_error));
			builder.setMessage(R.string.snmp_errorDialog_message);
			builder.setPositiveButton(
					queryTask.owner.getString(R.string.button_ok),
					new ServicesErrorDismissListener(this));
			builder.show();
			queryTask.owner.state = QueryState.FINISHED;
			queryTask.owner.progressBar.setVisibility(View.GONE);
			queryTask.owner.refreshButton.setVisibility(View.VISIBLE);
		}

	}

}

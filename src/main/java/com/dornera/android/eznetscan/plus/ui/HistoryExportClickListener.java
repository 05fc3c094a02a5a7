/*
 * Starts an export of a history row. It looks up the row by the position tag and refuses when the
 * row had no discovered hosts. It shows a message when external storage is not writable, and
 * otherwise opens the export options dialog with the row's SSID and BSSID.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.database.Cursor;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.ui.widget.ezImageView;
import com.dornera.android.eznetscan.plus.common.UiHelper;

final class HistoryExportClickListener implements View.OnClickListener
{
	private HistoryCursorAdapter adapter;
	private final int discoveredCount;

	HistoryExportClickListener(HistoryCursorAdapter adapter, int discoveredCount)
	{
		this.adapter = adapter;
		this.discoveredCount = discoveredCount;
	}

	@Override
	public final void onClick(View v)
	{
		int position = (Integer)(((ezImageView)v).getTag());
		Cursor cursor = (Cursor)adapter.fragment.adapter.getItem(position);
		
		// Column 3 is read as the SSID and column 1 as the BSSID.
		String ssid = cursor.getString(3);
		String bssid = cursor.getString(1);
		
		// The count was captured at bind time, and zero means there is nothing to export, so a
		// toast is shown instead of a dialog.
		if (this.discoveredCount == 0)
		{
			UiHelper.showToast(adapter.fragment.getActivity(),
				adapter.fragment.getString(R.string.toast_noScannedDataForExport));
			return;
		}

		// Without writable external storage, the noSdCard message is shown with no title and the
		// export dialog is skipped.
		if (!DataUtils.isExternalStorageWritable())
		{
			adapter.fragment.showMessageDialog(
				adapter.fragment.getString(R.string.noSdCard_dialog_message), "", false);
			return;
		}

		adapter.fragment.showExportDialog(ssid, bssid);
	}

}

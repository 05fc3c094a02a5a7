/*
 * Opens the exported file in another app when the open button of the export result dialog is
 * pressed, through a view intent handed to UiHelper.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dornera.android.eznetscan.plus.common.MimeType;
import com.dornera.android.eznetscan.plus.common.UiHelper;

import java.io.File;

/**
 * Creates an open file intent and starts it safely
 */
final class OpenFileClickListener implements DialogInterface.OnClickListener {
	
	private ExportResultDialogFragment fragment;
	
	OpenFileClickListener(final ExportResultDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// The type is always plain text whatever the extension, so a CSV export is also opened as
		// plain text.
		intent.setDataAndType(Uri.fromFile(new File(fragment.exportFilePath)),
			MimeType.MIME_TYPE_PLAIN_TEXT.getMimeType());
		UiHelper.startActivitySafely(fragment.getActivity(), intent);
			
	}

}

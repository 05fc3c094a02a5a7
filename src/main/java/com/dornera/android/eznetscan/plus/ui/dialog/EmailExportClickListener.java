/*
 * Builds a send intent when the email button of the export result dialog is pressed, attaching the
 * exported file as a CSV stream with the caller's subject and device details as body text, then
 * hands it to UiHelper to launch.
 */
package com.dornera.android.eznetscan.plus.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.MimeType;
import com.dornera.android.eznetscan.plus.common.UiHelper;

import java.io.File;

/**
 * Creates an email intent and starts it safely
 */
final class EmailExportClickListener implements DialogInterface.OnClickListener {
	
	private ExportResultDialogFragment fragment;
	private final String subject;
	
	EmailExportClickListener(final ExportResultDialogFragment fragment, final String subject) {
		this.fragment = fragment;
		this.subject = subject;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(MimeType.MIME_TYPE_TEXT_CSV.getMimeType());
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The path is read from the fragment's package-private exportFilePath at click time, so it
		// must already hold the exported file's location.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fragment.exportFilePath)));
		intent.putExtra(Intent.EXTRA_TEXT, DataUtils.getDeviceInfo(fragment.getActivity()));

		UiHelper.startActivitySafely(fragment.getActivity(), intent);
	}

}

package com.dornera.android.net.samba;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

import jcifs.smb.NtStatus;
import jcifs.smb.SmbException;

/**
 * Receives exceptions posted by DownloadTask. For every error it aborts the current copy and
 * stops the service.
 */
final class DownloadHandler extends Handler {
	private DownloadService service;

	DownloadHandler(DownloadService downloadService) {
		super();
		this.service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			Exception e = null;
			if (msg.obj != null)
				e = (Exception) msg.obj;
			if (e != null && DownloadService.activity != null) {
				// Only this one NT status of an SMB exception marks the service cancelled; every
				// exception goes on to the abort and stopSelf below.
				if (e instanceof SmbException
						&& NtStatus.NT_STATUS_OBJECT_NAME_NOT_FOUND == ((SmbException) e).getNtStatus()) {
					service.cancelled = true;
					DownloadService.showNotification(DownloadService.activity
							.getString(R.string.notification_msg_failToDownload),
							"", new Intent());
					if (DownloadService.logEnabled)
						LogUtil.debug(DownloadService.logTag,
								DownloadService.activity
										.getString(R.string.notification_msg_failToDownload));
				}
			}
			// Set before the interrupt so the copy loop breaks at its next flag check.
			DownloadService.downloadAborted = true;
			if (service.workerThread != null && service.workerThread.isAlive()) {
				service.workerThread.interrupt();
			}
			service.workerThread = null;
			service.stopSelf();
		} catch (ClassCastException ce) {
			if (DownloadService.logEnabled)
				LogUtil.debug(DownloadService.logTag, ce.getMessage());
		} catch (Exception e) {
			if (DownloadService.logEnabled)
				LogUtil.debug(DownloadService.logTag, e.getMessage());
		}
	}
}

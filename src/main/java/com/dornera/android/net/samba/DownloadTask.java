/*
 * Runs on the service's worker thread and downloads queued SMB paths one at a time, always taking
 * the entry in the highest filled slot of downloadQueue. Each pass opens the remote file and
 * copies it in 8192-byte reads into the Samba folder under the app directory, refreshing the
 * progress notification after every read. On completion it decrements queueSize, removes the entry
 * and shows a notification that opens the file. Any exception in a pass is posted to the service's
 * handler as the Message object, and the loop ends when the queue is empty, the activity is gone,
 * the network is down or the service is cancelled.
 */
package com.dornera.android.net.samba;

import android.content.Intent;
import android.os.Message;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

final class DownloadTask implements Runnable {
	private DownloadService service;

	DownloadTask(DownloadService downloadService) {
		this.service = downloadService;
	}

	@Override
	public final void run() {
		// Declared outside the loop so the finally block can close whatever the current pass
		// opened.
		SmbFile instSrcSmbFile = null;
		FileOutputStream fos = null;
		SmbFileInputStream obSourSmbFileStream = null;
		/* Set Download status as running... */
		DownloadService.running = true;
		while (DownloadService.queueSize > 0
				&& DownloadService.activity != null
				&& AppUtils.isNetworkConnected(DownloadService.activity)
				&& !service.cancelled) {
			try {
				// A failing entry gets attempts 1 to 4; on the fifth pass the count exceeds 4, so
				// it resets to 1, the top entry is dropped, and that same pass becomes attempt 1
				// for the next entry.
				DownloadService.retryCount++;
				if (DownloadService.retryCount > 4) {
					DownloadService.retryCount = 1;
					DownloadService.queueSize--;
					DownloadService.downloadQueue[DownloadService.queueSize] = null;
					if (DownloadService.queueSize <= 0)
						break;
				}
				// Read once, so the name and the source are of the same entry.
				String entry = DownloadService.downloadQueue[DownloadService.queueSize-1];
				int filenamePosition = entry.lastIndexOf("/") + 1;
				String filename = entry.substring(filenamePosition);
				DownloadService.currentFileName = filename;
				DownloadService.showNotification(
						"File download is started for file - "
								+ filename, "", new Intent());
				if (DownloadService.credentials != null) {
					instSrcSmbFile = new SmbFile(entry,
							DownloadService.credentials);
				} else {
					instSrcSmbFile = new SmbFile(entry);
				}

				// sdcard storage
				String SDCardRoot = new StringBuilder()
						.append(AppUtils.getAppDirectory())
						.append("Samba").toString();

				obSourSmbFileStream = new SmbFileInputStream(
						instSrcSmbFile);
				File file = new File(SDCardRoot);
				// mkdirs runs only when the path is neither a directory nor an existing file; its
				// result is ignored.
				if ((file.isDirectory()) || (file.exists()) ? false : file
						.mkdirs()) {
				}
				File targetFile = new File(file, filename);
				// A name that resolves outside the folder, such as "..", fails the canonical-path
				// check and goes to the handler as FileNotFoundException.
				if (!isInsideFolder(file, targetFile)) {
					throw new FileNotFoundException(targetFile.getPath());
				}
				fos = new FileOutputStream(targetFile);
				// The int length is the maximum for the progress bar and the divisor for the
				// logged percentage.
				int contentLength = instSrcSmbFile.getContentLength();
				long startTime = System.currentTimeMillis();
				int bufferSize = 8192;
				byte data[] = new byte[bufferSize];
				int bytesRead = 0;
				int totalDownloadedLen = 0;
				boolean aborted = false;

				// loop through the buffers
				while ((bytesRead = obSourSmbFileStream.read(data)) > 0) {
					// write the contents to destination file
					fos.write(data, 0, bytesRead);
					totalDownloadedLen += bytesRead;
					if (DownloadService.activity != null) {
						DownloadService
								.showProgressNotification(
										DownloadService.activity
												.getString(R.string.label_downloading)
												+ " " + filename,
										contentLength,
										totalDownloadedLen,
										DownloadService.totalQueued
												- DownloadService.queueSize + 1);
						if (DownloadService.logEnabled)
							LogUtil.debug(DownloadService.logTag,
									DownloadService.activity
											.getString(R.string.label_downloading)
											+ " "
											+ filename
											+ " Content-Length: "
											+ contentLength
											+ " Total downloaded length: "
											+ totalDownloadedLen
											+ " No. of download: "
											+ (DownloadService.totalQueued - DownloadService.queueSize + 1));
						// E.g. 4096 of 16384 bytes gives 25.0, logged as 25%.
						double progressPercent = (totalDownloadedLen / (double) contentLength) * 100.0;
						LogUtil.verbose(DownloadService.logTag, "File (Name: "
								+ DownloadService.currentFileName
								+ ") download - " + (int) progressPercent
								+ "%");
					}
					// The flag is cleared when consumed so the next file is not aborted.
					if (DownloadService.downloadAborted) {
						DownloadService.downloadAborted = false;
						aborted = true;
						break;
					}
				}
				long endTime = System.currentTimeMillis();
				long timeToDownload = endTime - startTime;
				obSourSmbFileStream.close();
				fos.close();
				// An aborted copy is a failed attempt: the file stays queued and is not reported.
				if (aborted) {
					continue;
				}
				// The slot count drops first, and then the entry is removed by its canonical path.
				DownloadService.queueSize--;
				DownloadService.downloadQueue = DownloadService.removeFromQueue(	DownloadService.downloadQueue, instSrcSmbFile.getCanonicalPath());
				// Reset only after a completed file, so a failing one is dropped after four attempts.
				DownloadService.retryCount = 0;
				if (DownloadService.activity != null) {
					DownloadService
							.showNotification(
									DownloadService.activity
											.getString(R.string.notification_title_fileDownload),
									filename
											+ " ("
											+ AppUtils.formatFileSize(
													totalDownloadedLen,
													true)
											+ ") in "
											+ timeToDownload
											/ 1000.0
											+ "sec",
									DownloadService
											.createOpenFileIntent(targetFile
													.getPath()));
					if (DownloadService.logEnabled)
						LogUtil.debug(DownloadService.logTag,
								DownloadService.activity
								.getString(R.string.notification_title_fileDownload)
										+ " "
										+ filename
										+ " ("
										+ AppUtils.formatFileSize(totalDownloadedLen,true)
										+ ") in "
										+ timeToDownload
										/ 1000.0 + "sec");
				}
				// After a completed file, a lost network is reported here, and the loop condition
				// then ends the worker.
				if (DownloadService.activity != null && !AppUtils.isNetworkConnected(DownloadService.activity)) {
					DownloadService
							.showNotification(
									DownloadService.activity
											.getString(R.string.notification_msg_failToDownload),
									"", new Intent());
					if (DownloadService.logEnabled)
						LogUtil.debug(DownloadService.logTag,
								DownloadService.activity
								.getString(R.string.notification_msg_failToDownload));
				}
			} catch (SmbAuthException excep) {
				// Each catch posts its exception in the same way; the pass ends, and the loop may
				// run again before the handler acts.
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} catch (MalformedURLException excep) {
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} catch (SmbException excep) {
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} catch (UnknownHostException excep) {
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} catch (FileNotFoundException excep) {
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} catch (IOException excep) {
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} catch (Exception excep) {
				Message msg = new Message();
				msg.obj = excep;
				service.handler.sendMessage(msg);
			} finally {
				// Both streams are closed after every pass, success or failure; closing a closed
				// one again does nothing.
				if (obSourSmbFileStream != null)
					AppUtils.closeQuietly(obSourSmbFileStream);
				if (fos != null)
					AppUtils.closeQuietly(fos);
			}
		}
		// The worker clears its running status and stops the service only when the queue is done
		// or the loop is ended, so no second worker starts while this one runs.
		DownloadService.running = false;
		service.stopSelf();
	}

	/**
	 * The trailing separator keeps a sibling such as "/x/SambaOther/f" from matching the base
	 * "/x/Samba".
	 */
	private static boolean isInsideFolder(File folder, File target) throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}
}

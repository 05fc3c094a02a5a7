package com.dornera.android.eznetscan.plus.ui;

import java.io.IOException;
import java.net.MalformedURLException;

import com.dornera.android.eznetscan.plus.common.LogUtil;

import jcifs.Config;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

final class LoadSmbRunnable implements Runnable {

	private SambaResultFragment browser;

	LoadSmbRunnable(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	@Override
	public final void run() {
		this.browser.lastUpdateTime = System.currentTimeMillis();
		Config.setProperty("jcifs.encoding", "Cp1252");
		Config.setProperty("jcifs.smb.lmCompatibility", "3");
		Config.setProperty("jcifs.netbios.hostname", "AndroidPhone");
		if (!this.browser.currentUrl.startsWith("smb:/")) {
			if (this.browser.currentUrl.startsWith("/")) {
				this.browser.currentUrl = "smb:/" + this.browser.currentUrl
						+ "/";
			} else {
				this.browser.currentUrl = "smb://" + this.browser.currentUrl
						+ "/";
			}
		}
		try {
			if (this.browser.authenticate()) {
				NtlmPasswordAuthentication auth = this.browser.sambaClient
						.getCredentials();
				SmbFile smbFile = null;
				if (auth != null) {
					smbFile = new SmbFile(this.browser.currentUrl, auth);
				} else {
					smbFile = new SmbFile(this.browser.currentUrl);
				}
				if (smbFile.canRead()) {
					this.browser.listEntries(smbFile, 1);
				}
			}
		} catch (SmbAuthException e) {
			this.browser.showLogonRefused(e);
		} catch (MalformedURLException malformedUrlException) {
			if (SambaResultFragment.isLoggingEnabled()) {
				LogUtil.error(SambaResultFragment.TAG,
						malformedUrlException.getLocalizedMessage());
			}
			if (this.browser.activity != null) {
				this.browser.activity.runOnUiThread(this.browser.errorRunnable);
			}
		} catch (SmbException smbException) {
			if (SambaResultFragment.isLoggingEnabled()) {
				LogUtil.error(SambaResultFragment.TAG,
						smbException.getLocalizedMessage());
			}
			// STATUS_NO_LOGON_SERVERS
			if (SmbException.NT_STATUS_NO_LOGON_SERVERS == smbException.getNtStatus()) {
				this.browser.listingInProgress = false;
				this.browser.unavailable = true;
			}
			if (this.browser.activity != null) {
				this.browser.activity.runOnUiThread(this.browser.errorRunnable);
			}
		} catch (IOException ioException) {
			if (SambaResultFragment.isLoggingEnabled()) {
				LogUtil.error(SambaResultFragment.TAG,
						ioException.getLocalizedMessage());
			}
			if (this.browser.activity != null) {
				this.browser.activity.runOnUiThread(this.browser.errorRunnable);
			}
		} catch (Exception exception) {
			if (SambaResultFragment.isLoggingEnabled()) {
				LogUtil.error(SambaResultFragment.TAG,
						exception.getLocalizedMessage());
			}
			if (this.browser.activity != null) {
				this.browser.activity.runOnUiThread(this.browser.errorRunnable);
			}
		}
	}
}

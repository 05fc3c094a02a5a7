package com.dornera.android.eznetscan.plus.ui;

import android.os.AsyncTask;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.UiHelper;

import jcifs.smb.NtStatus;
import jcifs.smb.SmbAuthException;

final class RenameSmbTask extends AsyncTask<String, Integer, Boolean> {

	private SambaResultFragment browser;

	RenameSmbTask(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	private Boolean renameRemote(String... paths) {
		Boolean renamed = true;
		try {
			renamed = this.browser.renameSmbFile(paths[0], paths[1]);
		} catch (SmbAuthException e) {
			if (NtStatus.NT_STATUS_ACCESS_DENIED == e.getNtStatus()) {
				LogUtil.error(SambaResultFragment.TAG, e.getLocalizedMessage());
			}
			renamed = false;
		} catch (Exception exception) {
			LogUtil.error(SambaResultFragment.TAG,
					exception.getLocalizedMessage());
			renamed = false;
		}
		return renamed;
	}

	protected final Boolean doInBackground(String... paths) {
		return renameRemote(paths);
	}

	protected final void onPostExecute(Boolean renamed) {
		if (renamed) {
			this.browser.loadDirectory();
			UiHelper.showToast(this.browser.activity.getApplicationContext(),
					this.browser.getString(R.string.toast_renameSuccessfully));
		} else {
			this.browser.showAccessDeniedDialog();
		}
		this.browser.progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.browser.progressDialog
				.setMessage(this.browser
						.getString(R.string.rename_smb_progress_dialog_message));
		this.browser.progressDialog.show();
	}

	protected final void onProgressUpdate(Integer... values) {
	}
}

package com.dornera.android.eznetscan.plus.ui;

import android.os.AsyncTask;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.UiHelper;

import jcifs.smb.SmbAuthException;

final class RenameSmbTask extends AsyncTask<String, Integer, Boolean> {

	private SambaResultFragment browser;

	RenameSmbTask(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	private Boolean renameRemote(String... sArr) {
		Boolean flag = true;
		try {
			flag = this.browser.renameSmbFile(sArr[0], sArr[1]);
		} catch (SmbAuthException e) {
			// STATUS_ACCESS_DENIED
			if (-1073741790 == e.getNtStatus()) {
				LogUtil.error(SambaResultFragment.TAG, e.getLocalizedMessage());
			}
			flag = false;
		} catch (Exception exception) {
			LogUtil.error(SambaResultFragment.TAG,
					exception.getLocalizedMessage());
			flag = false;
		}
		return flag;
	}

	protected final Boolean doInBackground(String... objArr) {
		return renameRemote(objArr);
	}

	protected final void onPostExecute(Boolean bool) {
		if (bool) {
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

	protected final void onProgressUpdate(Integer... numArr) {
	}
}

package com.dornera.android.eznetscan.plus.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dornera.android.eznetscan.plus.R;

final class DeleteSmbTask extends AsyncTask<String, Integer, Boolean> {

	private SambaResultFragment browser;

	DeleteSmbTask(SambaResultFragment sambaResultFragment) {
		this.browser = sambaResultFragment;
	}

	private Boolean deleteRemote(String... paths) {
		boolean deleted = false;
		try {
			deleted = this.browser.deleteSmbFile(paths[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}

	protected final Boolean doInBackground(String... paths) {
		return deleteRemote(paths);
	}

	protected final void onPostExecute(Boolean deleted) {
		this.browser.progressDialog.dismiss();
		if (deleted) {
			this.browser.loadDirectory();
			Toast.makeText(this.browser.activity.getApplicationContext(),
					this.browser.getString(R.string.toast_deletedSuccessfully),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.browser.activity.getApplicationContext(),
					this.browser.getString(R.string.toast_unableToDelete), Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.browser.progressDialog
				.setMessage(this.browser
						.getString(R.string.delete_smb_progress_dialog_message));
		this.browser.progressDialog.show();
	}

	protected final void onProgressUpdate(Integer... values) {
	}
}

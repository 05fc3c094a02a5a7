package com.dornera.android.eznetscan.plus.ui;

import android.view.View;
import android.widget.EditText;

import com.dornera.android.eznetscan.plus.R;

final class RenameClickListener implements View.OnClickListener {

	private final EditText nameInput;
	private SambaResultFragment browser;

	RenameClickListener(SambaResultFragment sambaResultFragment,
			EditText editText) {
		this.browser = sambaResultFragment;
		this.nameInput = editText;
	}

	@Override
	public final void onClick(View view) {
		if (nameInput.getText().toString().trim().length() == 0) {
			nameInput.setError(this.browser
					.getString(R.string.error_msg_enterName));
			return;
		}
		new RenameSmbTask(this.browser)
				.execute(new String[] {
						((SmbFileItem) this.browser.fileItems
								.get(this.browser.selectedIndex)).path,
						new StringBuilder(String
								.valueOf(this.browser.currentUrl))
								.append(nameInput.getText().toString().trim())
								.append(this.browser.extension).toString() });
		this.browser.renameDialog.dismiss();
	}
}

/*
 * Validates and stores the SMB form on Save. The check box state is read first. For a named login,
 * an empty user name, and then an empty password, stops the save with an error, focus and the soft
 * keyboard on that field. An anonymous login skips both checks, and the domain is optional in
 * either case.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dornera.android.eznetscan.plus.R;

final class SambaSaveClickListener implements View.OnClickListener {

    private SambaCommandFragment fragment;
    private final InputMethodManager inputMethodManager;

    SambaSaveClickListener(SambaCommandFragment fragment, InputMethodManager inputMethodManager) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(View view) {
        boolean valid = false;
        // Refreshes the fragment's flag from the box itself, so the checks below follow the state
        // on screen.
        fragment.anonymous = fragment.anonymousCheckBox.isChecked();
        String domain = fragment.domainInput.getText().toString().trim();
        String userId = fragment.userIdInput.getText().toString().trim();
        // All three inputs are trimmed, so a password made only of spaces counts as empty.
        String password = fragment.passwordInput.getText().toString().trim();

        if (!fragment.anonymous) {
            if (userId.length() == 0) {
                fragment.userIdInput.setError(fragment.getString(R.string.error_msg_userNameRequired));
                fragment.userIdInput.requestFocus();
                inputMethodManager.showSoftInput(fragment.userIdInput, InputMethodManager.SHOW_IMPLICIT);

            } else if (password.length() == 0) {
                fragment.passwordInput.setError(fragment.getString(R.string.error_msg_passwordRequired));
                fragment.passwordInput.requestFocus();
                inputMethodManager.showSoftInput(fragment.passwordInput, InputMethodManager.SHOW_IMPLICIT);

            } else {
                valid = true;
            }
        } else {
            valid = true;
        }

        if (valid) {
            // An anonymous save still stores whatever domain, user and password were typed, with
            // data4 set to "1".
            fragment.valuesDelta.put("data1", domain);
            fragment.valuesDelta.put("data2", userId);
            fragment.valuesDelta.put("data3", password);
            fragment.valuesDelta.put("data4",
                    fragment.anonymous ? "1" : "0");
            fragment.saveAndFinish();
        }
    }
}

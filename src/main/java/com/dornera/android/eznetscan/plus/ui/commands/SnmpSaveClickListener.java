/*
 * Saves the SNMP form when the community field has text. It checks the version already stored in
 * data2, then writes the chosen version and the community back and finishes. An empty community
 * instead marks the field with an error, focuses it and asks for the soft keyboard.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;

final class SnmpSaveClickListener implements View.OnClickListener {

    private SnmpCommandFragment fragment;
    private final InputMethodManager inputMethodManager;

    SnmpSaveClickListener(SnmpCommandFragment fragment, InputMethodManager inputMethodManager) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(View v) {
        String community = fragment.communityInput.getText().toString();
        if (!AppUtils.isEmptyString(community)) {
            // the typed community is checked above; the stored version must be between 0 and 2
            boolean valid = false;
            // data2 must parse as an integer, and a value outside the range saves nothing and
            // shows no message.
            int storedVersion = Integer.parseInt(fragment.valuesDelta.getAsString("data2"));
            if (storedVersion >= 0 && storedVersion <= 2) {
                valid = true;
            }

            if (valid) {
                // Starts at 1, so the second button or no selection both store 1; only
                // radioVersion_one gives 0.
                int version = 1;
                switch (fragment.versionGroup.getCheckedRadioButtonId()) {
                case R.id.radioVersion_one:
                    version = 0;
                    break;
                }
                fragment.valuesDelta.put("data2", "" + version);
                fragment.valuesDelta.put("data1", community);
                fragment.saveAndFinish();
            }
        } else {
            fragment.communityInput.requestFocus();
            fragment.communityInput.setError(fragment.getString(R.string.error_msg_communityNameRequired));
            inputMethodManager.showSoftInput(fragment.communityInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

/*
 * Greys out the domain, user and password inputs while the anonymous box is ticked, clearing their
 * errors and focus, and enables them again when it is unticked.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.widget.CompoundButton;

final class SambaAnonymousCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private SambaCommandFragment fragment;

    SambaAnonymousCheckedListener(SambaCommandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.disableInputs();
        } else {
            fragment.enableInputs();
        }
    }
}

/*
 * Reset handler that reloads the stored SMB configuration entry by its MIME type, which refreshes
 * the fragment's fields through bindEntry.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

final class SambaTemplateClickListener implements View.OnClickListener {

    private SambaCommandFragment fragment;

    SambaTemplateClickListener(SambaCommandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadEntry("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb");
    }
}

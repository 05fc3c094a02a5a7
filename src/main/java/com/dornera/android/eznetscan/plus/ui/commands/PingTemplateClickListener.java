/*
 * Reset handler that reloads the stored ping configuration entry by its MIME type, which refreshes
 * the fragment's fields through bindEntry.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

final class PingTemplateClickListener implements View.OnClickListener {

    private PingCommandFragment fragment;

    PingTemplateClickListener(PingCommandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadEntry("vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.ping");
    }
}

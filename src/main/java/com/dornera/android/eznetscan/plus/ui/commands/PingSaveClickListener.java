/*
 * Copies the count, interval and TTL from the fragment's parameters into data1 to data3 of its
 * values delta as decimal strings, then saves and finishes. setData must have supplied a delta
 * before Save is clicked.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

final class PingSaveClickListener implements View.OnClickListener {

    private PingCommandFragment fragment;

    PingSaveClickListener(PingCommandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.valuesDelta.put("data1",
                String.valueOf(fragment.parameters.getCount()));
        fragment.valuesDelta.put("data2",
                String.valueOf(fragment.parameters.getInterval()));
        fragment.valuesDelta.put("data3",
                String.valueOf(fragment.parameters.getTtl()));
        fragment.saveAndFinish();
    }
}

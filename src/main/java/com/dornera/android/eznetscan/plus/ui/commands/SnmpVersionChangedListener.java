/*
 * Writes the selected SNMP version into data2 of the values delta as soon as the radio selection
 * changes: 0 for the first button, 1 for the second. With no delta it does nothing, and any other
 * id, such as the -1 of a cleared group, leaves data2 unchanged.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.widget.RadioGroup;

import com.dornera.android.eznetscan.plus.R;

final class SnmpVersionChangedListener implements RadioGroup.OnCheckedChangeListener {

    private SnmpCommandFragment fragment;

    SnmpVersionChangedListener(SnmpCommandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (fragment.valuesDelta == null) {
            return;
        }
        switch (checkedId) {
        case R.id.radioVersion_one:
            fragment.valuesDelta.put("data2", 0);
            break;

        case R.id.radioVersion_two:
            fragment.valuesDelta.put("data2", 1);
            break;
        }
    }
}

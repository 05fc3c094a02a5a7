package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

final class PingCancelClickListener implements View.OnClickListener {

    private PingCommandFragment fragment;

    PingCancelClickListener(PingCommandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancel calls finish() on getActivity() without saving and without setting a result code.
     */
    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}

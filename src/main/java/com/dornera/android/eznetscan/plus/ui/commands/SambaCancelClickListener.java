package com.dornera.android.eznetscan.plus.ui.commands;

import android.view.View;

final class SambaCancelClickListener implements View.OnClickListener {

    private SambaCommandFragment fragment;

    SambaCancelClickListener(SambaCommandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancel calls finish() on getActivity() without saving and without setting a result code.
     */
    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}

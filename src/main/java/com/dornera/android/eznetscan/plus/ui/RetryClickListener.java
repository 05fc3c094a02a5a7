/*
 * Click handler for the whois refresh button that starts a new lookup on its fragment;
 * WhoIsResultFragment attaches it whenever the button is in its retry state.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {


    private WhoIsResultFragment fragment;

    RetryClickListener(WhoIsResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startLookup();
    }
}

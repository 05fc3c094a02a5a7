package com.dornera.android.eznetscan.plus.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base class for dialog fragment. This class creates and ensures that argument object is set
 * in constructor. Subclasses should only read or populate the {@link Bundle} obtained from
 * {@link #getArguments()}
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * A new Bundle is passed to setArguments() only when getArguments() is null, so an existing one
     * is kept. Callers write into it right after construction.
     */
    protected BaseDialogFragment() {
        if (null == this.getArguments()) {
            this.setArguments(new Bundle());
        }
    }

}

package com.dornera.android.eznetscan.plus.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.k;

/**
 * Base class for dialog fragment. This class creates and ensures that argument object is set
 * in constructor. Subclasses should only read or populate the {@link Bundle} obtained from
 * {@link #i()}
 */
public class BaseDialogFragment extends k {

    /**
     * A new Bundle is passed to f() only when i() is null, so an existing one is kept. Callers
     * write into it right after construction.
     */
    protected BaseDialogFragment() {
        if (null == this.i()) {
            this.f(new Bundle());
        }
    }

}

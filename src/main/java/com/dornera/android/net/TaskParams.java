package com.dornera.android.net;

import android.os.Bundle;

/**
 * Base of the option builders handed to the network tasks; the values live in one Bundle.
 */
public abstract class TaskParams {

    private Bundle bundle;

    /**
     * The same Bundle on every call, created on first use.
     */
    public final Bundle bundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }
}

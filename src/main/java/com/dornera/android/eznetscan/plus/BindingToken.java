/*
 * Opaque handle returned by a successful bind, holding the context that unbind later uses to find
 * the binding.
 */
package com.dornera.android.eznetscan.plus;

import android.content.ContextWrapper;

public final class BindingToken {
    ContextWrapper context;

    BindingToken(ContextWrapper ctx) {
        this.context = ctx;
    }
}

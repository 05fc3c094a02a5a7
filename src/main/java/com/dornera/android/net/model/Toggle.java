/*
 * Immutable holder for one enabled flag, fixed at construction.
 */
package com.dornera.android.net.model;

public final class Toggle {
    public final boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Base for pool callables that each probe the one host address they hold.
 */
package com.dornera.android.net.scan;

import java.util.concurrent.Callable;

abstract class ProbeTask implements Callable {

    protected String address;

    public ProbeTask(String address) {
        this.address = address;
    }
}

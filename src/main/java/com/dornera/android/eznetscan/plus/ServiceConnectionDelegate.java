/*
 * Wraps a client's connection callback so the binder's shared service field is set before the
 * client hears of a connection and cleared only after it hears of a loss.
 */
package com.dornera.android.eznetscan.plus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionDelegate implements ServiceConnection {
    private ServiceConnection delegate;

    ServiceConnectionDelegate(ServiceConnection con) {
        this.delegate = con;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder obj) {
        // asInterface returns the local stub in-process or a proxy otherwise.
        ExecutorServiceBinder.service = ExecutorServiceStub.asInterface(obj);
        if (this.delegate != null) {
            this.delegate.onServiceConnected(className, obj);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        if (this.delegate != null) {
            this.delegate.onServiceDisconnected(className);
        }
        ExecutorServiceBinder.service = null;
    }
}

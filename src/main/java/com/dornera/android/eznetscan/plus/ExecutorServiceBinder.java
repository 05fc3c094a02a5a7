/*
 * Binds activities to the scan service and keeps the connected interface in a shared static field
 * for other code to call. bind starts the service and binds through a wrapping connection that
 * fills that field once connected. It stores that connection under its context, and the returned
 * token lets unbind find and release the same connection. Until the connection arrives the field
 * stays null and isScanning reports false.
 */
package com.dornera.android.eznetscan.plus;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.dornera.android.eznetscan.plus.common.LogUtil;

import java.util.HashMap;

public final class ExecutorServiceBinder {
    private static final String logTag = LogUtil.tagOf("ExecutorServiceUtils");
    private static HashMap bindings = new HashMap();
    public static IExecutorService service = null;

    public static BindingToken bind(Activity act, ServiceConnection callback) {
        // An activity embedded in a parent binds through the parent's context.
        Activity parent = act.getParent();
        if (parent != null) {
            act = parent;
        }
        ContextWrapper wrapper = new ContextWrapper(act);
        wrapper.startService(new Intent(wrapper, WorkerSevice.class));
        ServiceConnectionDelegate wrappedCallback = new ServiceConnectionDelegate(callback);
        // Flags 0 do not create the service, so the startService call above is what brings it up.
        if (wrapper.bindService(new Intent().setClass(wrapper, WorkerSevice.class), wrappedCallback, 0)) {
            // Each call makes a new wrapper, so each binding is keyed separately, and the token
            // carries that same wrapper for unbind.
            bindings.put(wrapper, wrappedCallback);
            return new BindingToken(wrapper);
        }
        LogUtil.error(logTag, "Failed to bind to service");
        return null;
    }

    public static void unbind(BindingToken token) {
        if (token == null) {
            LogUtil.error(logTag, "Trying to unbind with null token");
            return;
        }
        ContextWrapper wrapper = token.context;
        ServiceConnectionDelegate wrappedCallback = (ServiceConnectionDelegate) bindings.remove(wrapper);
        if (wrappedCallback == null) {
            LogUtil.error(logTag, "Trying to unbind for unknown Context");
            return;
        }
        wrapper.unbindService(wrappedCallback);
        // The shared interface is dropped only after the last binding is released.
        if (bindings.isEmpty()) {
            service = null;
        }
    }

    /**
     * Reports false when no service is connected or the remote call fails.
     */
    public static boolean isScanning() {
        if (service != null) {
            try {
                return service.isScanning();
            } catch (RemoteException e) {
            }
        }
        return false;
    }
}

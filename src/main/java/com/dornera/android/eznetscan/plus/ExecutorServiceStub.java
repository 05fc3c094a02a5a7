/*
 * Service side of the scan service interface: a binder that decodes incoming transactions and
 * calls the matching abstract method, which a subclass implements. asInterface hands callers this
 * object directly when the binder lives in their process, or a proxy that marshals calls across
 * processes otherwise. The descriptor attached in the constructor is what makes the in-process
 * lookup succeed.
 */
package com.dornera.android.eznetscan.plus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExecutorServiceStub extends Binder implements IExecutorService {
    public static IExecutorService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Returns the attached local object only for a binder in this process; a remote binder
        // yields null and is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface("com.dornera.android.eznetscan.plus.IExecutorService");
        if (iin == null || !(iin instanceof IExecutorService)) {
            return new ExecutorServiceProxy(obj);
        }
        return (IExecutorService) iin;
    }

    public ExecutorServiceStub() {
        // Registers this object under the descriptor so queryLocalInterface can find it.
        attachInterface(this, "com.dornera.android.eznetscan.plus.IExecutorService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int resultInt = 0;
        boolean handled = true;
        // Codes 1 to 7 must match those the proxy sends; each case checks the interface token,
        // reads arguments in the order written, and writes the exception header before any result.
        switch (code) {
            case 1:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                boolean _result = isScanning();
                reply.writeNoException();
                // Booleans travel as 1 or 0 because the proxy reads an int.
                if (_result) {
                    resultInt = 1;
                }
                reply.writeInt(resultInt);
                return true;
            case 2:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                _result = isScanningFor(data.readLong());
                reply.writeNoException();
                if (_result) {
                    resultInt = 1;
                }
                reply.writeInt(resultInt);
                return true;
            case 3:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                startScanFor(data.readLong());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                cancelScan(data.readLong());
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                long profileId = getProfileId();
                reply.writeNoException();
                reply.writeLong(profileId);
                return true;
            case 6:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                startScan();
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.dornera.android.eznetscan.plus.IExecutorService");
                stopScan();
                reply.writeNoException();
                return true;
            // Answers the framework's descriptor query with the same interface name.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.dornera.android.eznetscan.plus.IExecutorService");
                handled = true;
                break;
            default:
                // Other codes go to Binder, which handles its own system transactions or reports
                // the call as unhandled.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}

/*
 * Client side of the scan service interface: each method packs its arguments into a parcel, sends
 * it over the remote binder with a fixed transaction code, and reads the reply. The codes and the
 * interface descriptor must match those the stub's onTransact dispatches on, or a call reaches the
 * wrong method or fails the interface check. Every call obtains two parcels and recycles both in
 * finally, so they go back even when the transaction or reading the reply throws.
 */
package com.dornera.android.eznetscan.plus;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ExecutorServiceProxy implements IExecutorService {
    private IBinder remote;

    ExecutorServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isScanning() throws RemoteException {
        // The reply carries a boolean as an int, 0 meaning false and anything else true, so the
        // default true is flipped only on 0.
        boolean _result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            // Code 1 is isScanning; flags 0 make the call synchronous, blocking until the reply
            // arrives.
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows an exception the service wrote into the reply, before any result is read.
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final boolean isScanningFor(long id) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            // Arguments follow the interface token in the order the stub reads them.
            _data.writeLong(id);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final long getProfileId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            // Code 5 sends no arguments; the reply holds a single long after the exception header.
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            long _result = _reply.readLong();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void startScanFor(long id) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            _data.writeLong(id);
            // Code 3 reaches startScanFor; the reply holds only the exception header.
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void startScan() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            // Code 6 reaches startScan and takes no arguments.
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void cancelScan(long id) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            _data.writeLong(id);
            // Code 4 reaches cancelScan, with the profile id as its only argument.
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void stopScan() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dornera.android.eznetscan.plus.IExecutorService");
            // Code 7 reaches stopScan; like every void call here it still waits for the reply so
            // remote exceptions surface.
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}

/*
 * Operations of the scan service, shared by the in-process binder and the cross-process proxy; any
 * call may throw RemoteException when made through a proxy.
 */
package com.dornera.android.eznetscan.plus;

import android.os.IInterface;
import android.os.RemoteException;

public interface IExecutorService extends IInterface {
    void cancelScan(long id) throws RemoteException;

    long getProfileId() throws RemoteException;

    boolean isScanning() throws RemoteException;

    boolean isScanningFor(long id) throws RemoteException;

    void startScan() throws RemoteException;

    void startScanFor(long id) throws RemoteException;

    void stopScan() throws RemoteException;
}

/*
 * Wraps a WorkerSevice so it can be used as an ExecutorServiceStub, forwarding scan control and
 * status calls to it. The worker is held only through a WeakReference, so this wrapper does not
 * keep it from being garbage-collected. Each call looks the worker up again at that moment instead
 * of caching it.
 */
package com.dornera.android.eznetscan.plus;

import java.lang.ref.WeakReference;

/**
 * The Class ServiceReference.
 */
final class ServiceReference extends ExecutorServiceStub {

	/** The service ref. */
	private WeakReference serviceRef;

	/**
	 * Instantiates a new service reference.
	 *
	 * @param worker the worker
	 */
	ServiceReference(final WorkerSevice worker) {
		serviceRef = new WeakReference(worker);
	}

	@Override
	public final boolean isScanning() {
		return ((WorkerSevice)serviceRef.get()).isScanning();
	}

	@Override
	public final boolean isScanningFor(long id) {
		// Answers false for every id without asking the worker.
		return false;
	}

	@Override
	public final long getProfileId() {
		return ((WorkerSevice)serviceRef.get()).getProfileId();
	}

	@Override
	public final void startScanFor(long id) {
		((WorkerSevice)serviceRef.get()).startScanFor(id);
	}

	@Override
	public final void startScan() {
		((WorkerSevice)serviceRef.get()).startScan();
	}

	@Override
	public final void cancelScan(long id) {
		((WorkerSevice)serviceRef.get()).cancelScan(id);
	}

	@Override
	public final void stopScan() {
		((WorkerSevice)serviceRef.get()).stopScan();
 	}
}

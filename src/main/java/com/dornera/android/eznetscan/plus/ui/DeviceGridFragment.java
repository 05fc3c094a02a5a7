package com.dornera.android.eznetscan.plus.ui;

/**
 * A fragment that lists a network's devices through DeviceCursorAdapter. The adapter's row
 * buttons call these methods with the device's id.
 */
abstract class DeviceGridFragment extends BaseFragment
{
	/**
	 * True when MAC addresses are shown masked (privacy mode).
	 */
	boolean privacyMode;

	abstract void openEditor(long deviceId, boolean iconEdit);

	abstract void setFavourite(long deviceId, boolean favourite);

	abstract void setMonitored(long deviceId, boolean monitored);

	abstract void removeDevice(long deviceId);
}

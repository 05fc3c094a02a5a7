package com.dornera.android.net.resolve;

/**
 * Callback to be notified when host is resolved or unknown host error occurs
 */
public interface HostResolveListener
{
	/**
	 * Both values are filled. One of them is the text the task was given.
	 */
	public void onResolved(String hostAddress, String hostName);
	public void onError();
}

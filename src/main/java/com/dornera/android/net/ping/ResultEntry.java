/*
 * One summary statistic: its kind, label resource and display string.
 */
package com.dornera.android.net.ping;

public final class ResultEntry
{
	public int labelResId;
	public String value;
	public PingStat stat;
}

/*
 * Holds the traceroute hops and timeout, 30 and 5 by default, and writes them to a Parcel so they
 * can pass between components.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.os.Parcel;
import android.os.Parcelable;

public class TracerouteCommandParameters implements Parcelable {
	private int hops = 30;
	private int timeout = 5;

	public TracerouteCommandParameters() {

	}

	/**
	 * Reads fields in the order writeToParcel writes them: hops, then timeout.
	 */
	TracerouteCommandParameters(final Parcel in) {
		this.hops = in.readInt();
		this.timeout = in.readInt();
	}

	public final int getHops() {
		return hops;
	}

	public final void setHops(final int hops) {
		this.hops = hops;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setTimeout(final int timeout) {
		this.timeout = timeout;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.hops);
		dest.writeInt(this.timeout);
	}

	/**
	 * Parcelable requires a static CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new TracerouteCommandParametersCreator();
}

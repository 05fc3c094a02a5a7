/*
 * Parcelable creator that rebuilds PingCommandParameters from a Parcel and allocates typed arrays
 * of them when the platform unparcels such values.
 */
package com.dornera.android.eznetscan.plus.ui.commands;

import android.os.Parcel;
import android.os.Parcelable;

final class PingCommandParametersCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PingCommandParameters(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PingCommandParameters[i];
    }
}
